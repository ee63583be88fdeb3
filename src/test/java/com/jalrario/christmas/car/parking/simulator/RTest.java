/*
 * Runs aapt to package the app's resources and write an R.txt symbol list, then uses reflection to
 * check that the compiled R class has exactly as many constants as that list has lines, each
 * holding the listed value.
 */
package com.jalrario.christmas.car.parking.simulator;

import static org.junit.Assert.*;

import java.nio.file.*;
import java.util.*;
import org.junit.Test;

public class RTest {
    @Test
    public void aaptGivesEveryResourceTheIdInR() throws Exception {
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res",
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", "target/resources.apk", "-J", "target",
                "--output-text-symbols", "target").inheritIO().start();
        assertEquals(0, aapt.waitFor());
        List<String> symbols = Files.readAllLines(Paths.get("target/R.txt"));
        int constants = 0;
        // Sums the public fields of each public nested class of R.
        for (Class<?> type : R.class.getClasses()) constants += type.getFields().length;
        assertEquals(symbols.size(), constants);
        for (String line : symbols) {
            // The limit of 4 keeps an int[] value, which contains spaces, whole in f[3].
            String[] f = line.split(" ", 4);
            Object value = Class.forName(R.class.getName() + "$" + f[1]).getField(f[2]).get(null);
            if (f[0].equals("int[]")) {
                // Strips braces and spaces, so "{ 0x1, 0x2 }" becomes "0x1,0x2" before splitting;
                // decode then reads the hex.
                String[] ids = f[3].replaceAll("[{} ]", "").split(",");
                assertArrayEquals(line, Arrays.stream(ids).mapToInt(Integer::decode).toArray(), (int[]) value);
            } else {
                assertEquals(line, Integer.decode(f[3]), value);
            }
        }
    }
}

/*
 * Checks the jobs that need no network: the settings written to and read from a temporary folder,
 * the clearing of last year's upload, download and QR folders, and the banner each class prints
 * when its main runs with no arguments. Each test gets a fresh TempDir, so no state passes between
 * tests.
 */
package obtatia.xska;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Year;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LocalJobsTest {
    @TempDir
    Path dir;

    @Test
    void settingsAreWrittenOverwrittenAndRead() throws Exception {
        String folder = dir + "/";
        // Before create_default has run, read is expected to return null rather than throw.
        assertNull(sett.read(folder));
        sett.create_default(folder);
        // The defaults come back as ten strings: five decimals, a colour name, then four integers.
        // This is the order in which StampDeed parses them.
        assertArrayEquals(new String[] { "2.0", "18.0", "9.0", "100.0", "10.0", "black", "60", "60", "20", "780" },
                sett.read(folder));
        // The ints given for the first five slots read back as decimals, for example 3 as 3.0.
        sett.create(folder, 3, 4, 5, 6, 7, "red", 8, 9, 10, 11);
        assertArrayEquals(new String[] { "3.0", "4.0", "5.0", "6.0", "7.0", "red", "8", "9", "10", "11" },
                sett.read(folder));
    }

    @Test
    void removesLastYearsPlainFiles() throws Exception {
        // The year is taken from the clock, so year - 1 is always the folder due for removal,
        // whatever year the test runs in.
        int year = Year.now().getValue();
        for (String part : new String[] { "notarisupload", "notarisdownload", "qrcode" }) {
            Files.createDirectories(dir.resolve(part + "/" + (year - 1)));
            Files.writeString(dir.resolve(part + "/" + (year - 1) + "/akta.pdf"), "x");
        }
        // This kept subfolder and the current year's file mark the limits. In qrcode only last
        // year's plain files may go, while the other two folders lose the whole year folder.
        Files.createDirectories(dir.resolve("qrcode/" + (year - 1) + "/keep"));
        Files.createDirectories(dir.resolve("qrcode/" + year));
        Files.writeString(dir.resolve("qrcode/" + year + "/akta.pdf"), "x");

        HapusFile.hapus(dir.toString());

        assertFalse(Files.exists(dir.resolve("notarisupload/" + (year - 1))));
        assertFalse(Files.exists(dir.resolve("notarisdownload/" + (year - 1))));
        assertFalse(Files.exists(dir.resolve("qrcode/" + (year - 1) + "/akta.pdf")));
        assertTrue(Files.exists(dir.resolve("qrcode/" + (year - 1) + "/keep")));
        assertTrue(Files.exists(dir.resolve("qrcode/" + year + "/akta.pdf")));
    }

    @Test
    void bannersArePrinted() throws Exception {
        assertEquals("ExampleVendor", banner(HapusFile::main));
        assertEquals("ExampleVendor", banner(Serialize::main));
        assertEquals("ExampleVendor", banner(inet::main));
        assertEquals("ExampleVendor", banner(sett::main));
        assertEquals("ExampleVendor", banner(xs_xska::main));
        assertEquals("ObtaTia", banner(renderPdf::main));
    }

    /**
     * Captures what main prints when given an empty argument array. System.out is restored in
     * finally, so a main that throws cannot redirect later output. trim drops the line ending that
     * println adds.
     */
    private static String banner(Consumer<String[]> main) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            main.accept(new String[0]);
        } finally {
            System.setOut(out);
        }
        return printed.toString().trim();
    }
}

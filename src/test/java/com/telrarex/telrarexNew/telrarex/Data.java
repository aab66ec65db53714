/*
 * Loads pharmacy-data.txt from the stub.dir directory (default stubs) and derives the tests'
 * expected values. rx picks one store's prescriptions in a date range, find fetches one record,
 * and sum and count fold a column over chosen rows. Each call rereads the file and returns raw
 * field arrays, which the column constants index.
 */
package com.telrarex.telrarexNew.telrarex;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** The prescriptions of the stand-in's data file (stubs/pharmacy-data.txt), read apart from the server. */
final class Data {

    /**
     * Fixed when the class loads, so every day offset in the file resolves against one date for
     * the whole run.
     */
    static final LocalDate TODAY = LocalDate.now();
    // columns of an rx line
    static final int STORE = 1, NDC = 6, GNI = 8, NEW_REFIL = 9, FIN = 10, WF = 11, BILLED = 12, TOTAL_PAID = 13,
            PAT_PAY = 14, INS_PAID = 15, PROFIT = 16;

    private Data() {
    }

    static List<String[]> rx(String store, LocalDate start, LocalDate end) throws Exception {
        List<String[]> rows = new ArrayList<>();
        File file = new File(System.getProperty("stub.dir", "stubs"), "pharmacy-data.txt");
        for (String line : Files.readAllLines(file.toPath())) {
            // The -1 limit keeps trailing empty fields, so a line ending in separators still has
            // every column index.
            String[] f = line.split("\\|", -1);
            if (f[0].equals("rx") && f[STORE].equals(store)) {
                // An all-digit date counts days back from TODAY, so 3 means three days ago;
                // anything else is parsed with DashboardTest.URL_DATE.
                LocalDate date = f[2].matches("\\d+") ? TODAY.minusDays(Integer.parseInt(f[2]))
                        : LocalDate.parse(f[2], DashboardTest.URL_DATE);
                // Both ends of the range are inclusive.
                if (!date.isBefore(start) && !date.isAfter(end)) {
                    rows.add(f);
                }
            }
        }
        return rows;
    }

    /** The record of a type (drug, doctor, plan, patient) whose field at column holds value. */
    static String[] find(String type, int column, String value) throws Exception {
        File file = new File(System.getProperty("stub.dir", "stubs"), "pharmacy-data.txt");
        for (String line : Files.readAllLines(file.toPath())) {
            String[] f = line.split("\\|", -1);
            if (f[0].equals(type) && f[column].equals(value)) {
                return f;
            }
        }
        throw new AssertionError("no " + type + " with " + value);
    }

    static double sum(List<String[]> rows, int column) {
        double sum = 0;
        for (String[] f : rows) {
            sum += Double.parseDouble(f[column]);
        }
        return sum;
    }

    static int count(List<String[]> rows, int column, String value) {
        int n = 0;
        for (String[] f : rows) {
            n += f[column].equals(value) ? 1 : 0;
        }
        return n;
    }
}

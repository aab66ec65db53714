// Stand-in for the pharmacy web service (Dashboard.svc / TelraRexApp.svc, JSON over HTTP GET), which
// cannot be had here. Every answer is computed from one data file (stubs/pharmacy-data.txt) for the
// asked store and date range. It answers by path, whatever host the URL names: the app reaches it as
// its HTTP proxy (http.proxyHost / http.proxyPort). JDK only:
//     java stubs/PharmacyServer.java <port> <data file>
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

public class PharmacyServer {

    static final DateTimeFormatter URL_DATE = DateTimeFormatter.ofPattern("MM-dd-yyyy");
    static final DateTimeFormatter RX_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    // financial and workflow statuses of a prescription, and the keys their counts go under
    static final String[][] FINANCIAL = {{"CASH", "CASH"}, {"PAPERBILL", "PAPER_BILLED"}, {"BILLED", "BILLED"},
            {"REJECTED", "REJECTED"}, {"REVERSED", "REVERSED"}, {"NOT BILLED", "NOT_BILLED"}};
    static final String[][] WORKFLOW = {{"TYPED", "TYPED"}, {"FILE ONLY", "FILEONLY"}, {"FUTURE BILL", "FUTURE_BILL"},
            {"RENEWED", "RENEWED"}, {"DISCONTINUED", "DISCONTINUED"}, {"TRANSFERED", "TRANSFERED"}, {"OTHERS", "OTHERS"}};

    record Rx(String store, LocalDate date, int hour, String doctor, String patient, String ndc, String plan,
              String gni, String newRefil, String fin, String wf,
              double billed, double totalPaid, double patPay, double insPaid, double profit) {

        double metric(String name) {
            switch (name) {
                case "RxCount": return 1;
                case "Billed": return billed;
                case "TotalPaid": return totalPaid;
                case "Profit": return profit;
                default: throw new IllegalArgumentException("unknown metric " + name);
            }
        }
    }

    // the data file's lines by their first field (store, user, doctor, patient, drug, plan); rx apart
    final Map<String, List<String[]>> records = new LinkedHashMap<>();
    final List<Rx> rxs = new ArrayList<>();

    PharmacyServer(List<String> lines, LocalDate today) {
        for (String line : lines) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            if (!f[0].equals("rx")) {
                records.computeIfAbsent(f[0], k -> new ArrayList<>()).add(f);
                continue;
            }
            // the date is days back from today, or MM-dd-yyyy
            LocalDate date = f[2].matches("\\d+") ? today.minusDays(Integer.parseInt(f[2])) : LocalDate.parse(f[2], URL_DATE);
            rxs.add(new Rx(f[1], date, Integer.parseInt(f[3]), f[4], f[5], f[6], f[7], f[8], f[9], f[10], f[11],
                    Double.parseDouble(f[12]), Double.parseDouble(f[13]), Double.parseDouble(f[14]),
                    Double.parseDouble(f[15]), Double.parseDouble(f[16])));
        }
    }

    String[] find(String type, String id) {
        for (String[] f : records.getOrDefault(type, List.of())) {
            if (f[1].equals(id)) {
                return f;
            }
        }
        return null;
    }

    /** The prescriptions of a known store from start to end, both included; null for an unknown store. */
    List<Rx> select(String store, String start, String end) {
        if (find("store", store) == null) {
            return null;
        }
        LocalDate s = LocalDate.parse(start, URL_DATE), e = LocalDate.parse(end, URL_DATE);
        return rxs.stream().filter(r -> r.store.equals(store) && !r.date.isBefore(s) && !r.date.isAfter(e))
                .collect(Collectors.toList());
    }

    static double sum(List<Rx> rows, Function<Rx, Double> amount) {
        return rows.stream().mapToDouble(amount::apply).sum();
    }

    /** The value of a metric over rows: a count for RxCount, else a sum. */
    static Object metric(List<Rx> rows, String name) {
        return name.equals("RxCount") ? (Object) rows.size() : sum(rows, r -> r.metric(name));
    }

    static Map<String, Object> figures(List<Rx> rows) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("RxCount", rows.size());
        m.put("TotalPaid", sum(rows, Rx::totalPaid));
        m.put("PatPay", sum(rows, Rx::patPay));
        m.put("InsPaid", sum(rows, Rx::insPaid));
        m.put("GrossProfit", sum(rows, Rx::profit));
        return m;
    }

    static <K> Map<K, List<Rx>> group(List<Rx> rows, Function<Rx, K> key) {
        return rows.stream().collect(Collectors.groupingBy(key, TreeMap::new, Collectors.toList()));
    }

    /** The answer to one call: its method name and the path segments after it. */
    Map<String, Object> answer(String method, String[] a) {
        Map<String, Object> out = new LinkedHashMap<>();
        List<Object> result = new ArrayList<>();
        switch (method) {
            case "GetLogIn": {
                String[] user = find("user", a[0]);
                if (user != null && user[2].equals(a[1])) {
                    for (String id : user[12].split(",")) {
                        result.add(login(user, find("store", id)));
                    }
                }
                out.put("GetLogInResult", result);
                return out;
            }
            case "GetDrugDetails":
                out.put("GetDrugDetailsResult", details("drug", a[1], "NDC", "DrugName", "Form", "PSize", "DrugType", "OnHand"));
                return out;
            case "GetDoctorDetails":
                out.put("GetDoctorsDetailsResult", details("doctor", a[1], "DoctorID", "DoctorName", "Street1", "City", "State", "Zip",
                        "Phone", "Fax", "DEA", "NPI", "LicenseNo"));
                return out;
            case "GetPlanDetails":
                out.put("GetPlanDetailsResult", details("plan", a[1], "PlanID", "PlanName", "PlanBIN", "PlanPCN", "PlanPhone", "PlanFax"));
                return out;
            case "GetPatientDetails":
                out.put("GetpatientDetailsResult", details("patient", a[1], "PatientID", "PatientName", "City", "State", "Zip",
                        "Phone", "PatientAge", "SEX"));
                return out;
            default:
                break;
        }
        List<Rx> rows = select(a[0], a[1], a[2]);
        String name = method.equals("GetRxSummaryDetails") ? "SummaryDetailsResult"
                : method.equals("GetTopPatientsByDate") ? "TopPatientsByDateResult" : method + "Result";
        out.put(name, result);
        LocalDate start = LocalDate.parse(a[1], URL_DATE), end = LocalDate.parse(a[2], URL_DATE);
        if (rows == null || start.isAfter(end)) {
            return out;
        }
        switch (method) {
            case "HourlyRxReport":
                group(rows, Rx::hour).forEach((hour, h) -> {
                    Map<String, Object> row = figures(h);
                    row.put("RxHour", hour);
                    result.add(row);
                });
                break;
            case "WeeklyRxReport":
                for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
                    LocalDate day = d;
                    result.add(figures(rows.stream().filter(r -> r.date.equals(day)).collect(Collectors.toList())));
                }
                break;
            case "YearlyRxReport":
                for (YearMonth m = YearMonth.from(start); !m.isAfter(YearMonth.from(end)); m = m.plusMonths(1)) {
                    YearMonth month = m;
                    result.add(figures(rows.stream().filter(r -> YearMonth.from(r.date).equals(month)).collect(Collectors.toList())));
                }
                break;
            case "RxFinancialCount":
            case "RxWorkFlowCount": {
                boolean fin = method.equals("RxFinancialCount");
                Map<String, Object> counts = new LinkedHashMap<>();
                for (String[] status : fin ? FINANCIAL : WORKFLOW) {
                    counts.put(status[1], rows.stream().filter(r -> (fin ? r.fin : r.wf).equals(status[0])).count());
                }
                result.add(counts);
                break;
            }
            case "GetRxSummaryDetails": {
                boolean fin = a[3].endsWith("FINANCIAL"), nr = a[3].startsWith("NR-");
                group(rows, r -> (fin ? r.fin : r.wf) + "|" + (nr ? r.newRefil : r.gni)).forEach((key, g) -> {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put(fin ? "RxStatusFin" : "RxStatusWF", key.split("\\|")[0]);
                    row.put(nr ? "NEW_REFIL" : "GNI", key.split("\\|")[1]);
                    putMetrics(row, g);
                    result.add(row);
                });
                break;
            }
            case "GetTopDrugsByDate":
                top(result, rows, a, Rx::ndc, "drug", "DrugName", "NDC");
                break;
            case "GetTopDoctorsByDate":
                top(result, rows, a, Rx::doctor, "doctor", "DoctorName", "DoctorID");
                break;
            case "GetTopPlansByDate":
                top(result, rows, a, Rx::plan, "plan", "PlanName", "PlanID");
                break;
            case "GetTopPatientsByDate":
                top(result, rows, a, Rx::patient, "patient", "PatientName", "PatientID");
                break;
            case "GetDrugTypeRxCount": {
                boolean nr = a[3].startsWith("NR-"), monthly = a[3].endsWith("MONTHLY");
                group(rows, r -> (monthly ? YearMonth.from(r.date).toString() : r.date.toString()) + "|" + (nr ? r.newRefil : r.gni))
                        .forEach((key, g) -> {
                            Map<String, Object> row = new LinkedHashMap<>();
                            LocalDate date = g.get(0).date;
                            if (monthly) {
                                row.put("RxMonth", date.getMonth().getDisplayName(TextStyle.FULL, Locale.US));
                            } else {
                                row.put("RxDate", date.format(RX_DATE));
                            }
                            row.put(nr ? "NEW_REFIL" : "GNI", key.split("\\|")[1]);
                            putMetrics(row, g);
                            result.add(row);
                        });
                break;
            }
            default:
                throw new IllegalArgumentException("unknown method " + method);
        }
        return out;
    }

    static void putMetrics(Map<String, Object> row, List<Rx> rows) {
        for (String name : new String[]{"RxCount", "Billed", "TotalPaid", "Profit"}) {
            row.put(name, metric(rows, name));
        }
    }

    /** The largest first, at most a[3] of them, by the metric a[4]. */
    void top(List<Object> result, List<Rx> rows, String[] a, Function<Rx, String> key, String type, String nameKey, String idKey) {
        List<Map<String, Object>> all = new ArrayList<>();
        group(rows, key).forEach((id, g) -> {
            Map<String, Object> row = new LinkedHashMap<>();
            String[] record = find(type, id);
            row.put(nameKey, record == null ? id : record[2]);
            row.put(idKey, id);
            row.put(a[4], metric(g, a[4]));
            all.add(row);
        });
        all.sort(Comparator.comparingDouble((Map<String, Object> row) -> ((Number) row.get(a[4])).doubleValue()).reversed());
        result.addAll(all.subList(0, Math.min(all.size(), Integer.parseInt(a[3]))));
    }

    /** The fields of one record under the given keys (the first is its id); empty when there is none. */
    Map<String, Object> details(String type, String id, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        String[] f = find(type, id);
        for (int i = 0; f != null && i < keys.length; i++) {
            m.put(keys[i], f[i + 1]);
        }
        return m;
    }

    static Map<String, Object> login(String[] u, String[] s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("AccessLevel", Integer.parseInt(u[10]));
        m.put("Comments", u[11]);
        m.put("Email", u[6]);
        m.put("FirstName", u[4]);
        m.put("ID", Integer.parseInt(u[3]));
        m.put("LastName", u[5]);
        m.put("LoginName", u[1]);
        m.put("LoginPassword", u[2]);
        m.put("Phone", u[7]);
        m.put("SSN", u[8]);
        m.put("State", u[9]);
        String[] keys = {"StoreID", "StoreName", "StoreAddress1", "StoreAddress2", "StoreCity", "StoreState", "StoreZip",
                "StorePhone", "StoreFax", "StoreEmail", "StoreNCPDP", "StoreNPI", "StoreTaxID"};
        for (int i = 0; i < keys.length; i++) {
            m.put(keys[i], s[i + 1]);
        }
        return m;
    }

    static String json(Object o) {
        if (o instanceof Map<?, ?> map) {
            return map.entrySet().stream().map(e -> json(e.getKey()) + ":" + json(e.getValue()))
                    .collect(Collectors.joining(",", "{", "}"));
        }
        if (o instanceof List<?> list) {
            return list.stream().map(PharmacyServer::json).collect(Collectors.joining(",", "[", "]"));
        }
        if (o instanceof Double d) {
            return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).toPlainString();
        }
        if (o instanceof Number) {
            return o.toString();
        }
        StringBuilder s = new StringBuilder("\"");
        for (char c : o.toString().toCharArray()) {
            s.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return s.append('"').toString();
    }

    void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        int svc = 0;
        while (svc < path.length && !path[svc].endsWith(".svc")) {
            svc++;
        }
        int status = 200;
        String body;
        try {
            body = json(answer(path[svc + 1], Arrays.copyOfRange(path, svc + 2, path.length)));
        } catch (RuntimeException e) {
            status = 400;
            body = json(Map.of("Error", String.valueOf(e)));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        PharmacyServer server = new PharmacyServer(Files.readAllLines(Paths.get(args[1])), LocalDate.now());
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", server::handle);
        http.start();
        System.out.println("pharmacy service stand-in on port " + port + ", data " + args[1]);
    }
}

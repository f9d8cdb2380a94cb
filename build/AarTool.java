import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * AARs for a plain-JVM Maven build (no Android SDK). Args are key=value:
 *   aars=DIR        *.aar files (maven-dependency-plugin copy-dependencies, includeTypes=aar)
 *   classes=DIR     classes.jar + libs/*.jar of every AAR are unzipped here (target/classes)
 *   out=DIR         per-AAR res/, AndroidManifest.xml, R.txt (target/aar-x/NAME)
 * optional resource step (runs when manifest= is given):
 *   manifest=FILE res=DIR [assets=DIR] apk=FILE gen=DIR testconfig=FILE
 *   exe=PATH (Debian aapt v1)  framework=APK (-I)
 * The app's own R.java is kept in src/main/java; res/values/public.xml pins its ids, so the generated copy is dropped.
 */
public class AarTool {
    static Map<String, String> opt = new HashMap<>();

    public static void main(String[] args) throws Exception {
        // Each argument is split at its first '=', so a value may itself contain '=': res=a=b maps
        // res to a=b, and a repeated key keeps its last value.
        for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
        Path aars = Paths.get(opt.get("aars")), classes = Paths.get(opt.get("classes")), per = Paths.get(opt.get("out"));
        Files.createDirectories(classes);
        Files.createDirectories(per);
        Path ledger = per.resolve(".exploded-files");   // files we put into classes= last time: remove them (stale AAR versions)
        // These files must be deleted first because explodeJar never overwrites, so a class left
        // over from an older archive version would otherwise shadow the new one.
        if (Files.exists(ledger)) for (String f : Files.readAllLines(ledger)) Files.deleteIfExists(classes.resolve(f));
        List<String> written = new ArrayList<>();
        List<Path> list = new ArrayList<>();
        if (Files.isDirectory(aars)) try (DirectoryStream<Path> ds = Files.newDirectoryStream(aars, "*.aar")) { ds.forEach(list::add); }
        // Sorting fixes the order of extraction and of the -S directories, so when two archives
        // ship the same class, the one whose file name sorts first wins.
        Collections.sort(list);
        int n = 0;
        List<Path> resDirs = new ArrayList<>();
        TreeSet<String> pkgs = new TreeSet<>();
        for (Path aar : list) {
            // For example, foo-1.2.aar becomes foo-1.2, which is the name of its directory under
            // out.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = per.resolve(name);
            // The directory is rebuilt from scratch each run, so resources dropped from an archive
            // do not survive.
            deleteTree(out);
            try (ZipFile zf = new ZipFile(aar.toFile())) {
                for (Enumeration<? extends ZipEntry> en = zf.entries(); en.hasMoreElements();) {
                    ZipEntry e = en.nextElement();
                    String p = e.getName();
                    if (e.isDirectory()) continue;
                    // Jar entries go to the shared classes directory, while manifest, R.txt, res
                    // and assets go to the archive's own directory; every other entry is skipped.
                    if (p.equals("classes.jar") || (p.startsWith("libs/") && p.endsWith(".jar"))) {
                        try (InputStream in = zf.getInputStream(e)) { n += explodeJar(in, classes, written); }
                    } else if (p.equals("AndroidManifest.xml") || p.equals("R.txt") || p.startsWith("res/") || p.startsWith("assets/")) {
                        Path t = out.resolve(p);
                        Files.createDirectories(t.getParent());
                        try (InputStream in = zf.getInputStream(e)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
                    }
                }
            }
            Path mf = out.resolve("AndroidManifest.xml");
            if (Files.exists(mf)) {
                // The first package attribute in the manifest text names the library, and the
                // sorted set drops duplicate packages.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(mf));
                if (m.find()) pkgs.add(m.group(1));
            }
            if (Files.isDirectory(out.resolve("res"))) resDirs.add(out.resolve("res"));
        }
        // The ledger is overwritten with the relative paths written in this run, ready for the
        // cleanup at the start of the next run.
        Files.write(ledger, written);
        System.out.println("AarTool: " + list.size() + " aars, " + n + " class files written to " + classes);
        if (opt.containsKey("manifest")) resources(resDirs, pkgs);
    }

    static void resources(List<Path> libRes, Set<String> pkgs) throws Exception {
        // exe defaults to tool, which defaults to aapt, so with neither option set the aapt found
        // on the PATH is run.
        String tool = opt.getOrDefault("tool", "aapt");
        String exe = opt.getOrDefault("exe", tool);
        Path apk = Paths.get(opt.get("apk")), gen = Paths.get(opt.get("gen"));
        Path manifest = Paths.get(opt.get("manifest")).toAbsolutePath();
        Path appRes = Paths.get(opt.get("res"));
        // gen is wiped so that R.java files of packages no longer present do not linger.
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(apk.getParent());
        String appPkg = matchFirst(Files.readString(manifest), "package=\"([^\"]+)\"");
        // The app's own package is removed so that --extra-packages lists only library packages.
        pkgs.remove(appPkg);
        Map<String, List<String>> aliases = new TreeMap<>(); // styleable -> stripped android attrs
        List<String> cmd = new ArrayList<>();
        {
            // The framework attrs are read before any library XML is rewritten, because
            // fixForAaptV1 keeps only the android: attrs in this set and fills aliases for patchR.
            Set<String> fwAttrs = frameworkAttrs(exe, opt.get("framework"));
            for (Path r : libRes) fixForAaptV1(r, fwAttrs, aliases);
            cmd.addAll(List.of(exe, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                    "-M", manifest.toString(), "-I", opt.get("framework"), "-F", apk.toString(), "-J", gen.toString()));
            // The app res is passed ahead of the library res, and --auto-add-overlay lets later
            // directories add resources that earlier ones lack.
            if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
            for (Path r : libRes) { cmd.add("-S"); cmd.add(r.toString()); }
            if (opt.containsKey("assets") && Files.isDirectory(Paths.get(opt.get("assets")))) { cmd.add("-A"); cmd.add(opt.get("assets")); }
            // Library packages are joined with colons, so a.b and c.d give a.b:c.d, and aapt
            // writes an R.java for each of them.
            if (!pkgs.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", pkgs)); }
            run(cmd);
        }
        if (!aliases.isEmpty()) patchR(gen, aliases);
        Files.deleteIfExists(gen.resolve(appPkg.replace('.', '/') + "/R.java"));
        if (opt.containsKey("testconfig")) {
            Path tc = Paths.get(opt.get("testconfig"));
            Files.createDirectories(tc.getParent());
            Files.writeString(tc, "android_merged_manifest=" + manifest + "\n"
                    + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                    + "android_custom_package=" + appPkg + "\n");
        }
        // The count adds one, for the app's package, to the number of extra library packages.
        System.out.println("AarTool: " + tool + " built " + apk + " (+R for " + (pkgs.size() + 1) + " packages)");
    }

    /** attr names in the -I framework, from `aapt dump resources`. */
    static Set<String> frameworkAttrs(String aapt, String fw) throws Exception {
        // Stderr is merged into stdout and all output is read before waitFor, so the child process
        // cannot stall on a full pipe.
        Process p = new ProcessBuilder(aapt, "dump", "resources", fw).redirectErrorStream(true).start();
        Set<String> s = new HashSet<>();
        Matcher m = Pattern.compile("android:attr/([A-Za-z0-9_]+)").matcher(new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        while (m.find()) s.add(m.group(1));
        p.waitFor();
        return s;
    }

    /** aapt v1 (Debian 10.0.0) can't parse <id name=""/> and knows only the API 29 framework's attrs. */
    static void fixForAaptV1(Path res, Set<String> fwAttrs, Map<String, List<String>> aliases) throws IOException {
        List<Path> files;
        // Only XML files whose directory name starts with values are rewritten, such as values or
        // values-v21.
        try (Stream<Path> st = Files.walk(res)) { files = st.filter(f -> f.toString().endsWith(".xml") && f.getParent().getFileName().toString().startsWith("values")).collect(Collectors.toList()); }
        // (?s) lets a styleable body span several lines, and the lazy .*? ends each match at its
        // own closing tag.
        Pattern styleable = Pattern.compile("(?s)<declare-styleable name=\"([^\"]+)\">(.*?)</declare-styleable>");
        for (Path f : files) {
            String s = Files.readString(f), o = s;
            // Only the self-closing form that has a name attribute alone is rewritten: <id
            // name="x"/> becomes <item name="x" type="id"/>.
            s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item name=\"$1\" type=\"id\"/>");
            Matcher m = styleable.matcher(s);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                String body = m.group(2);
                Matcher a = Pattern.compile("\\s*<attr name=\"android:([A-Za-z0-9_]+)\"\\s*/>").matcher(body);
                StringBuilder b = new StringBuilder();
                // For a styleable Foo that holds an unknown android:bar, the attr and its leading
                // whitespace are removed, and aliases gains Foo -> [bar].
                while (a.find()) {
                    // quoteReplacement keeps a $ or backslash in the matched text from being read
                    // as a group reference.
                    if (fwAttrs.contains(a.group(1))) a.appendReplacement(b, Matcher.quoteReplacement(a.group()));
                    else { a.appendReplacement(b, ""); aliases.computeIfAbsent(m.group(1), k -> new ArrayList<>()).add(a.group(1)); }
                }
                a.appendTail(b);
                m.appendReplacement(sb, Matcher.quoteReplacement("<declare-styleable name=\"" + m.group(1) + "\">" + b + "</declare-styleable>"));
            }
            m.appendTail(sb);
            s = sb.toString();
            // style items for framework attrs this aapt doesn't know
            Matcher it = Pattern.compile("(?s)\\s*<item name=\"android:([A-Za-z0-9_]+)\">.*?</item>").matcher(s);
            sb = new StringBuilder();
            while (it.find()) it.appendReplacement(sb, fwAttrs.contains(it.group(1)) ? Matcher.quoteReplacement(it.group()) : "");
            it.appendTail(sb);
            s = sb.toString();
            if (!s.equals(o)) Files.writeString(f, s);
        }
    }

    /** keep library code linking: Styleable_android_X -> index of Styleable_X (the app-namespace twin), else drop. */
    static void patchR(Path gen, Map<String, List<String>> aliases) throws IOException {
        List<Path> rs;
        try (Stream<Path> st = Files.walk(gen)) { rs = st.filter(f -> f.getFileName().toString().equals("R.java")).collect(Collectors.toList()); }
        for (Path r : rs) {
            String s = Files.readString(r);
            StringBuilder add = new StringBuilder();
            for (Map.Entry<String, List<String>> e : aliases.entrySet())
                for (String x : e.getValue()) {
                    // For Foo -> [bar], the twin is Foo_bar and the added field is
                    // Foo_android_bar; if Foo_bar = 3, then Foo_android_bar is declared as 3.
                    String twin = e.getKey() + "_" + x, field = e.getKey() + "_android_" + x;
                    Matcher tv = Pattern.compile("public static final int " + twin + "\\s*=\\s*(\\d+);").matcher(s);
                    if (tv.find()) {
                        // A field that is already present, with or without a space before =, is
                        // not added a second time.
                        if (!s.contains(" " + field + "=") && !s.contains(" " + field + " ="))
                            add.append("        public static final int ").append(field).append(" = ").append(tv.group(1)).append(";\n");
                    } else System.out.println("AarTool: WARN no twin for " + field + " in " + r);
                }
            // The new fields go directly after the styleable class header; if no header matches,
            // the text is left unchanged.
            s = s.replaceFirst("public static final class styleable \\{\n", Matcher.quoteReplacement("public static final class styleable {\n" + add));
            Files.writeString(r, s);
        }
    }

    static void run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        // A nonzero exit throws, and the message shows at most 600 characters of the command line.
        if (rc != 0) throw new RuntimeException("failed (" + rc + "): " + String.join(" ", cmd).substring(0, Math.min(600, String.join(" ", cmd).length())));
    }

    static String matchFirst(String s, String re) { Matcher m = Pattern.compile(re).matcher(s); return m.find() ? m.group(1) : null; }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        // Reverse order puts every child before its parent directory, so each directory is empty
        // by the time it is deleted.
        try (Stream<Path> st = Files.walk(p)) { st.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete()); }
    }

    static int explodeJar(InputStream in, Path dest, List<String> written) throws IOException {
        int n = 0;
        ZipInputStream z = new ZipInputStream(new BufferedInputStream(in));
        for (ZipEntry e; (e = z.getNextEntry()) != null;) {
            String p = e.getName();
            // Signature files and the jar manifest are skipped, while other META-INF entries are
            // copied.
            if (e.isDirectory() || p.startsWith("META-INF/") && (p.endsWith(".SF") || p.endsWith(".RSA") || p.endsWith(".DSA") || p.equals("META-INF/MANIFEST.MF"))) continue;
            if (p.endsWith("module-info.class")) continue;
            Path t = dest.resolve(p).normalize();
            // Entries whose normalized path leaves dest, such as ../x, are skipped.
            if (!t.startsWith(dest)) continue;
            if (Files.exists(t)) continue; // first wins
            Files.createDirectories(t.getParent());
            // Only the current entry is copied, since the zip stream ends at the entry boundary.
            Files.copy(z, t);
            // The entry name, relative to dest, is recorded for the ledger.
            written.add(p);
            n++;
        }
        return n;
    }
}

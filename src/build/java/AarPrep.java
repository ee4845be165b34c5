/*
 * Prepares Android library archives (AARs) for a plain Java build. main reads a list of AAR paths,
 * unpacks each AAR into its own folder named after its group, artifact and version, and copies the
 * class files of its jars into one shared classes directory, running them through Jetifier first
 * when needed. A marker file, written when extraction ends, makes later runs skip folders that are
 * already done. removeStale uses the same marker to delete the classes of AARs that have left the
 * list. Resource folders and manifest packages collected along the way become two properties, and
 * the properties file is written only when its text changes. All helpers are static and run in the
 * order main calls them.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Build helper (not part of the app): Maven puts no AAR on a class path, so this unpacks each AAR
 * of a list written by dependency:build-classpath, jetifies the jars of pre-AndroidX AARs, extracts
 * their classes into a class output directory that javac and surefire both read, and writes the
 * aapt arguments (-S per AAR with resources, --extra-packages for every AAR package with an R).
 *
 * Arguments: listFile unpackDir classesDir propertiesFile|-
 */
public class AarPrep {

    /**
     * Name of the marker file that extractClasses writes last, one class entry name per line. If
     * it exists, the folder is complete. removeStale reads it to know which class files to delete.
     */
    private static final String EXTRACTED = ".extracted";

    public static void main(String[] args) throws Exception {
        // The list is trimmed, and an empty list becomes an empty array on the loop line, because
        // splitting "" would give one empty entry.
        String list = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8).trim();
        Path unpackRoot = Paths.get(args[1]);
        Path classes = Paths.get(args[2]);
        Files.createDirectories(unpackRoot);
        Files.createDirectories(classes);

        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        Set<String> kept = new LinkedHashSet<>();
        // Entries are split on the platform path separator, ':' or ';', with no regex meaning.
        for (String entry : list.isEmpty() ? new String[0] : list.split(Pattern.quote(File.pathSeparator))) {
            Path aar = Paths.get(entry);
            Path version = aar.getParent();
            Path artifact = version.getParent();
            String group = groupOf(artifact.getParent());
            // Follows the local repository layout. For example, .../repository/a/b/lib/V/lib-V.aar
            // gives version V, artifact lib, group "a.b" and folder name "a.b.lib-V".
            String name = group + "." + artifact.getFileName() + "-" + version.getFileName();
            kept.add(name);
            Path dir = unpackRoot.resolve(name);
            // A folder with no marker is new or was left half done by a failed run. It is wiped
            // and rebuilt from scratch; a folder with a marker is reused untouched.
            if (!Files.exists(dir.resolve(EXTRACTED))) {
                delete(dir);
                unzip(aar, dir);
                extractClasses(dir, classes, needsJetifier(group));
            }
            Path res = dir.resolve("res");
            // A res tree that holds no regular file at any depth adds no -S argument.
            if (Files.isDirectory(res) && hasFiles(res)) {
                resDirs.add("-S \"" + res.toAbsolutePath() + "\"");
            }
            Path rTxt = dir.resolve("R.txt");
            // Only an AAR with a non-empty R.txt adds its manifest package. The LinkedHashSet
            // drops duplicate packages and keeps the list order. A manifest with no package
            // attribute throws and ends the whole run.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                packages.add(manifestPackage(dir.resolve("AndroidManifest.xml")));
            }
        }
        // Runs after the loop, so kept holds every folder name of the current list before anything
        // is deleted.
        removeStale(unpackRoot, classes, kept);

        // Passing "-" as the fourth argument skips the properties output.
        if (!"-".equals(args[3])) {
            // Backslashes are doubled because a properties file reads them as escapes. For
            // example, C:\r\res is stored as C:\\r\\res and read back unchanged. -S entries are
            // joined by spaces and packages by ':'.
            String props = "aapt.res=" + String.join(" ", resDirs).replace("\\", "\\\\") + "\n"
                    + "aapt.packages=" + String.join(":", packages) + "\n";
            Path out = Paths.get(args[3]);
            // Rewriting only on a change leaves the file's modification time alone when the inputs
            // are the same.
            if (!Files.exists(out) || !new String(Files.readAllBytes(out), StandardCharsets.UTF_8).equals(props)) {
                Files.write(out, props.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** The repository path below .m2/repository, as a group id. */
    private static String groupOf(Path groupDir) {
        List<String> parts = new ArrayList<>();
        // Walks upward, collecting folder names until it reaches one named "repository". The path
        // must lie below such a folder. For example, .../repository/a/b collects b, then a; after
        // the reverse, that gives "a.b".
        for (Path p = groupDir; p != null && !p.getFileName().toString().equals("repository"); p = p.getParent()) {
            parts.add(p.getFileName().toString());
        }
        Collections.reverse(parts);
        return String.join(".", parts);
    }

    /** AndroidX and Material are already AndroidX; everything else may still name android.support. */
    private static boolean needsJetifier(String group) {
        // "androidx.core" and "com.google.android.material" give false. Any other group gives
        // true, including a group that is exactly "androidx", since it has no dot.
        return !group.startsWith("androidx.") && !group.equals("com.google.android.material");
    }

    private static void extractClasses(Path dir, Path classes, boolean jetify) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) {
            jars.add(dir.resolve("classes.jar"));
        }
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (Stream<Path> s = Files.list(libs)) {
                s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
            }
        }
        List<String> written = new ArrayList<>();
        for (Path jar : jars) {
            Path source = jar;
            // A jar is rewritten only when both hold: its group needs it and its bytes contain
            // android/support/. The rewritten copy goes beside it as jetified-<name>, and classes
            // are read from that copy.
            if (jetify && mentionsSupportLibrary(jar)) {
                source = jar.resolveSibling("jetified-" + jar.getFileName());
                // Builds the processor from Jetifier's default configuration, then transforms this
                // one jar into the sibling file.
                Processor processor = Processor.Companion.createProcessor3(
                        ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
                processor.transform2(Collections.singleton(new FileMapping(jar.toFile(), source.toFile())), true, true);
            }
            try (ZipFile zip = new ZipFile(source.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    // Only .class entries are copied; resources and directory entries in the jar
                    // are skipped.
                    if (e.isDirectory() || !e.getName().endsWith(".class")) {
                        continue;
                    }
                    Path target = classes.resolve(e.getName());
                    Files.createDirectories(target.getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        // REPLACE_EXISTING lets a class already in the output, from this or
                        // another AAR, be overwritten.
                        Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                    written.add(e.getName());
                }
            }
        }
        // Written only after every jar succeeded. An exception before this point leaves no marker,
        // so the next run redoes this folder.
        Files.write(dir.resolve(EXTRACTED), written, StandardCharsets.UTF_8);
    }

    private static boolean mentionsSupportLibrary(Path jar) throws IOException {
        // ISO-8859-1 gives one byte per character, so the needle matches the ASCII bytes of the
        // class file.
        byte[] needle = "android/support/".getBytes(StandardCharsets.ISO_8859_1);
        try (ZipFile zip = new ZipFile(jar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                if (!e.getName().endsWith(".class")) {
                    continue;
                }
                try (InputStream in = zip.getInputStream(e)) {
                    // Each class is read fully into memory. The scan stops at the first class that
                    // contains the needle.
                    if (indexOf(readAll(in), needle) >= 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Deletes what AARs that are no longer dependencies left behind. */
    private static void removeStale(Path unpackRoot, Path classes, Set<String> kept) throws IOException {
        try (Stream<Path> s = Files.list(unpackRoot)) {
            for (Path dir : (Iterable<Path>) s::iterator) {
                // Anything under unpackRoot whose name is not in kept is stale, whether it is a
                // folder or a file.
                if (kept.contains(dir.getFileName().toString())) {
                    continue;
                }
                Path extracted = dir.resolve(EXTRACTED);
                if (Files.exists(extracted)) {
                    // The marker's names are relative entry paths, so they resolve inside the
                    // classes directory. The directories that held them are left in place.
                    for (String name : Files.readAllLines(extracted, StandardCharsets.UTF_8)) {
                        Files.deleteIfExists(classes.resolve(name));
                    }
                }
                delete(dir);
            }
        }
    }

    private static String manifestPackage(Path manifest) throws IOException {
        String xml = new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8);
        // Takes the first package="..." anywhere in the text. Whitespace is allowed around '=',
        // and only double quotes are accepted. For example, package = "a.b" gives a.b.
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(xml);
        if (!m.find()) {
            throw new IOException("no package in " + manifest);
        }
        return m.group(1);
    }

    private static void unzip(Path zipFile, Path dir) throws IOException {
        try (ZipFile zip = new ZipFile(zipFile.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                // Normalizing removes ".." parts. An entry such as ../x then resolves outside dir
                // and is skipped.
                Path target = dir.resolve(e.getName()).normalize();
                if (!target.startsWith(dir)) {
                    continue;
                }
                if (e.isDirectory()) {
                    Files.createDirectories(target);
                } else {
                    // Parent folders are created for each file, because an archive may omit
                    // directory entries or list them after their files.
                    Files.createDirectories(target.getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }

    private static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    private static void delete(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse path order puts children before their parents. For example, the order is
            // dir/a/f, dir/a, then dir, so each folder is empty when it is deleted.
            for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) {
                Files.delete(p);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Keeps reading until read returns -1; since buf is never empty, a positive count is the
        // only other result.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] needle) {
        // A plain left-to-right search that returns the first offset of a full match. A needle
        // longer than the data returns -1 without comparing anything.
        outer:
        for (int i = 0; i + needle.length <= data.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (data[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}

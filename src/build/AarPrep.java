// java src/build/AarPrep.java <target> <AndroidManifest.xml> <framework-res.apk> <extraPkgs a:b> <resDir>...
// Unzips target/aar-files/*.aar into target/aars/, puts their classes.jar + libs/*.jar into target/classes,
// fixes AAR values XML that Debian's aapt (v1) rejects in a merged run, then runs aapt -> R.java + resources.ap_.
// System property npm.aars (name@version=path-in-tarball, ','-separated): AARs that npm packages ship, fetched with
// `npm pack` into target/aar-files. System property npm.sources (name@version, ','-separated): RN community packages
// whose package/android/src/main is unpacked to target/npm-src/<name> (java: a source root; res: an aapt -S dir).
// System property r2.packages (':'-separated): R2 copies of those R classes
// (ButterKnife's constant ids), made from aapt's R.java.
import java.io.*; import java.nio.file.*; import java.util.*; import java.util.stream.*; import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory; import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource; import javax.xml.transform.stream.StreamResult; import org.w3c.dom.*;

/**
 * The state is static and main fills it in order. fwAttrs is loaded before values runs with
 * fix=true, and defined keeps growing across every res dir in one run, app dirs first.
 */
public class AarPrep {
  /**
   * Holds the name of every attr seen with a format or child values. When fix=true, attr() demotes
   * a name that is added a second time.
   */
  static final Set<String> defined = new HashSet<>();  // attrs already given a format / enum values
  /**
   * Stays null until main loads it. attr() reads it only for android: names when fix=true, and
   * that happens after the load.
   */
  static Set<String> fwAttrs;                          // public android:attr names in framework-res.apk
  /**
   * Notes of each rewrite made to AAR values XML. They are only added to, and main prints them
   * just before aapt runs.
   */
  static final List<String> fixes = new ArrayList<>();

  public static void main(String[] a) throws Exception {
    Path target = Paths.get(a[0]), manifest = Paths.get(a[1]), fw = Paths.get(a[2]);
    // Every argument from index 4 on is an app res dir. a[3] is read later as the ':'-separated
    // extra packages.
    List<Path> appRes = Arrays.stream(a).skip(4).map(Paths::get).collect(Collectors.toList());
    Path stamp = target.resolve("aar-prep.stamp"), classes = target.resolve("classes");
    Path aarDir = target.resolve("aar-files"), gen = target.resolve("generated-sources/r");
    // Both npm steps run before the up-to-date check. Each one skips a spec whose output already
    // exists, so a repeat run downloads nothing.
    npmAars(target, aarDir);
    npmSources(target);
    // These are the inputs whose mtimes can make the outputs stale. newest walks each of them
    // recursively and ignores any that are missing.
    List<Path> inputs = new ArrayList<>(List.of(manifest, aarDir, manifest.resolveSibling("assets"))); inputs.addAll(appRes);
    // Work is skipped only when three things hold: the stamp holds exactly the same argument list,
    // classes exists, and every input is older than the stamp. Any change to the arguments, such
    // as an added res dir, forces a full run.
    if (Files.exists(stamp) && Files.readString(stamp).equals(String.join("\n", a))
        && Files.isDirectory(classes) && newest(inputs) < Files.getLastModifiedTime(stamp).toMillis()) {
      System.out.println("[aar-prep] up to date"); return;   // keeps R.java, so javac skips it
    }
    // The stamp is removed before any work, so a run that fails midway leaves none and the next
    // run starts over. It is written again only at the very end.
    Files.deleteIfExists(stamp);
    // The regex keeps the text between ':attr/' and the next ':' on each matching line. If no line
    // matches, the set is empty, and then every android: attr in an AAR counts as unknown.
    fwAttrs = new String(new ProcessBuilder("aapt", "dump", "resources", fw.toString()).start()
        .getInputStream().readAllBytes()).lines()
        .filter(l -> l.contains("spec resource") && l.contains(":attr/") && l.contains("flags=0x40000000"))
        .map(l -> l.replaceAll(".*:attr/([^:]+):.*", "$1")).collect(Collectors.toSet());
    // App attrs are recorded first, so when an AAR defines the same name, the AAR's definition is
    // the second one and gets demoted.
    for (Path r : appRes) values(r, false);            // app res: only recorded, never edited
    // Starts from the caller's extra packages, and each AAR's manifest package is appended below.
    // Empty entries, duplicates and the app's own package are dropped before the list reaches
    // aapt.
    List<String> pkgs = new ArrayList<>(Arrays.asList(a[3].split(":")));
    // --auto-add-overlay lets a later -S dir add resources that the earlier dirs do not define,
    // instead of aapt rejecting them.
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", fw.toString(), "-J", gen.toString(),
        "-F", target.resolve("resources.ap_").toString()));
    for (Path r : appRes) cmd.addAll(List.of("-S", r.toString()));  // first -S wins: app first
    Path assets = manifest.resolveSibling("assets");                // the app's assets go into the apk too
    if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
    // aars and gen are cleared first, so an AAR removed from aar-files leaves no unpacked copy and
    // no R.java behind.
    delete(target.resolve("aars")); delete(gen); Files.createDirectories(gen);
    List<Path> aars;
    // Sorting by file name gives the same -S order, and so the same winner of any clash after the
    // app, on every run. aar-files must exist, or Files.list throws.
    try (Stream<Path> s = Files.list(aarDir)) { aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
    for (Path aar : aars) {
      Path d = target.resolve("aars").resolve(aar.getFileName().toString().replace(".aar", ""));
      unzip(aar, d);
      // The AAR's manifest package is added so that --extra-packages makes aapt also write an R
      // class under that package.
      pkgs.add(DocumentBuilderFactory.newInstance().newDocumentBuilder()
          .parse(d.resolve("AndroidManifest.xml").toFile()).getDocumentElement().getAttribute("package"));
      List<Path> jars = new ArrayList<>(List.of(d.resolve("classes.jar")));
      if (Files.isDirectory(d.resolve("libs"))) try (Stream<Path> s = Files.list(d.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
      for (Path j : jars) if (Files.isRegularFile(j)) unzip(j, classes);
      Path res = d.resolve("res");
      // values must run here even though only its emptiness is tested, because it rewrites the
      // AAR's values files before aapt reads them. An empty res dir adds no -S.
      if (Files.isDirectory(res) && !values(res, true).isEmpty()) cmd.addAll(List.of("-S", res.toString()));
    }
    // The app's own package is filtered out, because aapt already writes its R class from the
    // manifest.
    String app = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(manifest.toFile()).getDocumentElement().getAttribute("package");
    cmd.add("--extra-packages");
    // For example, an a[3] of 'a.b:c.d', AARs with packages c.d and e.f, and app package a.b:
    // filter gives [c.d, c.d, e.f], distinct gives [c.d, e.f], and the result is 'c.d:e.f'.
    cmd.add(pkgs.stream().filter(p -> !p.isEmpty() && !p.equals(app)).distinct().sorted().collect(Collectors.joining(":")));
    fixes.forEach(x -> System.out.println("[aar-prep] fix: " + x));
    System.out.println("[aar-prep] " + aars.size() + " AARs: " + String.join(" ", cmd));
    // aapt shares this process's console. A non-zero exit aborts before the R2 files and the stamp
    // are written, so the next run starts again from scratch.
    if (new ProcessBuilder(cmd).inheritIO().start().waitFor() != 0) throw new IllegalStateException("aapt failed");
    // Each listed package's R.java is copied to R2.java with only the top-level class header
    // renamed, so every field value stays the same. The package must be one that aapt generated,
    // or readString throws.
    for (String p : System.getProperty("r2.packages", "").split(":")) {
      if (p.isEmpty()) continue;
      Path r = gen.resolve(p.replace('.', '/')).resolve("R.java");
      Files.writeString(r.resolveSibling("R2.java"), Files.readString(r).replace("public final class R {", "public final class R2 {"));
    }
    // Written last, with the exact argument list that the check at the top compares against.
    Files.writeString(stamp, String.join("\n", a));
  }

  /**
   * For each name@version=entry spec, npm pack downloads the tarball into target/npm and tar
   * extracts just that one entry. The AAR is then copied into aar-files under the entry's file
   * name; for example, entry package/libs/x.aar becomes aar-files/x.aar.
   */
  static void npmAars(Path target, Path aarDir) throws Exception {
    for (String spec : System.getProperty("npm.aars", "").split(",")) {
      if (spec.isEmpty()) continue;
      // The spec is split at the first '='. A spec without '=' throws
      // StringIndexOutOfBoundsException, because indexOf returns -1.
      String pkg = spec.substring(0, spec.indexOf('=')), entry = spec.substring(spec.indexOf('=') + 1);
      Path out = aarDir.resolve(Paths.get(entry).getFileName());
      // Only the output file name decides whether to fetch, so to fetch again, that file has to be
      // deleted.
      if (Files.exists(out)) continue;
      Path npm = target.resolve("npm"); Files.createDirectories(npm); Files.createDirectories(aarDir);
      Process pack = new ProcessBuilder("npm", "pack", "--silent", pkg).directory(npm.toFile()).redirectErrorStream(true).start();
      // The last non-blank line of npm's merged output is taken as the tarball name. When npm
      // fails, that same line becomes the error text.
      String tgz = new String(pack.getInputStream().readAllBytes()).trim().lines().reduce((x, y) -> y).orElse("");
      if (pack.waitFor() != 0) throw new IllegalStateException("npm pack " + pkg + " failed: " + tgz);
      // tar runs in target/npm, so the tarball name printed by npm resolves there.
      if (new ProcessBuilder("tar", "-xzf", tgz, entry).directory(npm.toFile()).inheritIO().start().waitFor() != 0)
        throw new IllegalStateException("no " + entry + " in " + tgz);
      Files.copy(npm.resolve(entry), out);
      System.out.println("[aar-prep] " + out.getFileName() + " from npm " + pkg);
    }
  }

  /**
   * For each name@version, this keeps the tarball's android/src/main folder itself and moves it
   * whole to npm-src/<name>.
   */
  static void npmSources(Path target) throws Exception {
    for (String pkg : System.getProperty("npm.sources", "").split(",")) {
      if (pkg.isEmpty()) continue;
      String name = pkg.substring(pkg.lastIndexOf('/') + 1, pkg.lastIndexOf('@'));
      Path out = target.resolve("npm-src").resolve(name);
      if (Files.isDirectory(out)) continue;
      Path npm = target.resolve("npm"); Files.createDirectories(npm);
      Process pack = new ProcessBuilder("npm", "pack", "--silent", pkg).directory(npm.toFile()).redirectErrorStream(true).start();
      String tgz = new String(pack.getInputStream().readAllBytes()).trim().lines().reduce((x, y) -> y).orElse("");
      if (pack.waitFor() != 0) throw new IllegalStateException("npm pack " + pkg + " failed: " + tgz);
      // The scratch dir <name>.x is recreated empty, so leftovers from an earlier failed run do
      // not end up in the move.
      Path tmp = npm.resolve(name + ".x"); delete(tmp); Files.createDirectories(tmp);
      if (new ProcessBuilder("tar", "-xzf", npm.resolve(tgz).toString(), "package/android/src/main").directory(tmp.toFile()).inheritIO().start().waitFor() != 0)
        throw new IllegalStateException("no android/src/main in " + tgz);
      Files.createDirectories(out.getParent());
      // Files.move needs out's parent to exist and out itself to be absent; the isDirectory check
      // above has already skipped an existing out.
      Files.move(tmp.resolve("package/android/src/main"), out);
      delete(tmp);
      System.out.println("[aar-prep] sources of npm " + pkg + " in " + out);
    }
  }

  /** Returns all files under res; records attr definitions; with fix=true rewrites values XML for aapt v1. */
  static List<Path> values(Path res, boolean fix) throws Exception {
    // Every regular file is returned, sorted. Only .xml files whose parent dir name starts with
    // 'values' are parsed, so values-v21/attrs.xml is read but layout/x.xml is not.
    List<Path> all;
    try (Stream<Path> s = Files.walk(res)) { all = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
    for (Path f : all) {
      if (!f.getParent().getFileName().toString().startsWith("values") || !f.toString().endsWith(".xml")) continue;
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f.toFile());
      Element root = doc.getDocumentElement();
      boolean changed = false;
      // kids returns a copied list, so replacing or removing root's children inside this loop does
      // not skip any sibling.
      for (Element e : kids(root)) {
        if (e.getTagName().equals("id")) {               // aapt2-only shorthand <id name="x"/>
          Element item = doc.createElement("item");
          item.setAttribute("type", "id"); item.setAttribute("name", e.getAttribute("name"));
          root.replaceChild(item, e); changed = true; fixes.add("<id name=\"" + e.getAttribute("name") + "\"/> -> <item type=\"id\"> in " + f);
        } else if (e.getTagName().equals("attr")) {
          changed |= attr(root, e, fix);
        } else if (e.getTagName().equals("declare-styleable")) {
          for (Element at : kids(e)) if (at.getTagName().equals("attr")) changed |= attr(e, at, fix);
        }
      }
      // A file is written back only when fix=true and something changed, so app res files and
      // untouched AAR files keep their exact bytes.
      if (fix && changed) TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(f.toFile()));
    }
    return all;
  }

  /**
   * Returns true when it changed the tree. The checks run in order: android: names first, then
   * bare references, then first versus repeated definitions.
   */
  static boolean attr(Element parent, Element at, boolean fix) {
    String name = at.getAttribute("name");
    if (name.startsWith("android:")) {                 // e.g. android:lStar (API 31), unknown to API 29 framework-res
      // With fix=false nothing is removed. Otherwise an android: attr is kept only if
      // framework-res declares it; substring(8) drops the 'android:' prefix.
      if (!fix || fwAttrs.contains(name.substring(8))) return false;
      parent.removeChild(at); fixes.add("removed " + name + " from " + parent.getAttribute("name")); return true;
    }
    // For example, <attr name="x"/> inside a styleable only uses x, so it is neither recorded nor
    // changed.
    if (!at.hasAttribute("format") && kids(at).isEmpty()) return false;   // a reference, not a definition
    // defined.add runs even when fix is false, so app-res definitions are recorded, but for them
    // the method returns false.
    if (defined.add(name) || !fix) return false;
    // 2nd definition (e.g. support-compat and androidx.core): aapt v1 says "already defined with incompatible format"
    fixes.add("attr " + name + " defined again: kept as reference");
    // Outside a styleable the repeated definition is deleted. Inside one it stays as a bare
    // reference, so the styleable keeps its entry.
    if (!parent.getTagName().equals("declare-styleable")) { parent.removeChild(at); return true; }
    at.removeAttribute("format");
    while (at.getFirstChild() != null) at.removeChild(at.getFirstChild());
    return true;
  }

  /**
   * Keeps only element children and skips text and comment nodes. The list is a copy, so callers
   * can edit e while iterating it.
   */
  static List<Element> kids(Element e) {
    List<Element> out = new ArrayList<>();
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) out.add((Element) n);
    return out; }

  /**
   * Files are written under dest and replace any existing ones, and parent dirs are created as
   * needed. An entry whose normalized path is not under dest is skipped, and so is a directory
   * entry.
   */
  static void unzip(Path zip, Path dest) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        Path out = dest.resolve(e.getName()).normalize();
        if (!out.startsWith(dest) || e.isDirectory()) continue;
        Files.createDirectories(out.getParent());
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
        // When the entry carries a time, it becomes the file's mtime, so unpacked files keep the
        // archive's dates rather than the unpack time.
        if (e.getTime() > 0) out.toFile().setLastModified(e.getTime());
      }
    }
  }

  /**
   * Returns the latest mtime in milliseconds of any file or dir under the given paths. Missing
   * paths are skipped, and if nothing is found the result is 0.
   */
  static long newest(List<Path> paths) throws IOException {
    long m = 0;
    for (Path p : paths) if (Files.exists(p)) try (Stream<Path> s = Files.walk(p)) { m = Math.max(m, s.mapToLong(q -> q.toFile().lastModified()).max().orElse(0)); }
    return m; }
  /**
   * Deletes a tree bottom-up: reverse path order puts each child before its parent, so every dir
   * is empty by the time it is deleted.
   */
  static void delete(Path p) throws IOException {
    if (Files.exists(p)) try (Stream<Path> s = Files.walk(p)) { for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q); } }
}

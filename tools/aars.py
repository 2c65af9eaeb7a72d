#!/usr/bin/env python3
"""Android libraries (AARs) for a plain Maven build: no Android SDK, no Gradle.

1) Before mvn, from the project directory, and again whenever <dependencies> change:
       python3 tools/aars.py [--suggest-pins] [mvn options such as -o or -Dmaven.repo.local=DIR; not -f]
   In the local Maven repository (~/.m2/repository, $MAVEN_REPO_LOCAL or -Dmaven.repo.local=DIR):
   * every POM of the project's dependency graph (dependency:collect, all scopes) that says
     <type>aar</type> is rewritten without it (original kept as *.pom.orig). Many androidx POMs
     already name AARs without a type, so Maven asks for a .jar that is not served; with all types
     dropped every AAR is asked for as a jar, and aar/jar references of one artifact merge;
   * next to each AAR of the final graph it writes <artifactId>-<version>.jar = classes.jar + libs/*.jar
     (and <jar>.jarified as a marker).
   In .jarify/ (project directory; `mvn clean` keeps it) it extracts each AAR's res/, rewritten so
   Debian's aapt v1 linking against the API 29 framework-res.apk accepts it, and writes
   .jarify/aapt-res-args.txt (the -S options) and .jarify/lib-r.txt (package + R.txt per library).
   Then a plain `mvn test` puts every AAR, transitive ones included, on the compile and test class
   paths. Idempotent: with nothing to do it costs one dependency:collect and one dependency:tree.

   androidx POMs pin siblings with exact ranges such as [2.8.7]; where two disagree Maven stops with
   "Could not resolve version conflict": pin that artifact (no type) in <dependencyManagement>.
   Maven keeps the nearest version where Gradle keeps the highest; the script prints each such
   "skew". --suggest-pins pins the highest version for both cases in a scratch POM and prints the
   <dependency> lines to paste.

2) In the build, after aapt (run by the POM at generate-sources):
       python3 tools/aars.py lib-r <aapt R.txt> <source dir> <app packages, colon-separated>
   writes the R class of every library package (AARs carry none): the symbols of its R.txt with the
   ids aapt gave them in this app's resource table.
"""
import collections, io, os, pathlib, re, shutil, subprocess, sys, zipfile

DEP_PLUGIN = "org.apache.maven.plugins:maven-dependency-plugin:3.8.1"
MARK = "<!-- jarified: aar types removed -->"
WORK = pathlib.Path(".jarify")
FRAMEWORK_RES = os.environ.get("FRAMEWORK_RES", "/usr/share/android-framework-res/framework-res.apk")
FRAMEWORK_API = 29  # Debian's framework-res.apk (android-framework-res 10.0.0)


def vkey(v):
    return [(0, int(x)) if x.isdigit() else (1, x) for x in re.split(r"[.-]", v)]


# ---------------------------------------------------------------- aapt v1 compatibility of AAR res/
_fw = None


def fw_known(rtype, name):
    global _fw
    if _fw is None:
        out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK_RES], capture_output=True, text=True).stdout
        _fw = set(re.findall(r"android:(\w+/[\w.]+)", out))
    return f"{rtype}/{name}" in _fw


def fix_res_dir(res):
    """Rewrite AAR resources (made by aapt2 against a new android.jar) for aapt v1 + API 29."""
    for d in list(res.iterdir()):
        m = re.search(r"-v(\d+)(?:-|$)", d.name)
        if d.is_dir() and m and int(m.group(1)) > FRAMEWORK_API:  # values-v31 etc.: newer framework names
            shutil.rmtree(d)
    macros = {}  # aapt2 <macro>: aapt v1 needs the value written in place of @macro/name
    for f in res.glob("values*/*.xml"):
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', f.read_text(encoding="utf-8")))
    for f in res.rglob("*.xml"):
        s = o = f.read_text(encoding="utf-8")
        s = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), s)
        s = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
        if f.parent.name.startswith("layout"):
            s = s.replace('"@id/', '"@+id/')  # forward references to ids of the same layout
        s = re.sub(r"<id(\s+name=\"[^\"]+\")\s*(?:/>|>\s*</id>)", r'<item type="id"\1/>', s)  # aapt2 shorthand
        s = re.sub(r"<(macro|overlayable|staging-public-group)\b.*?</\1>", "", s, flags=re.S)  # aapt2 only
        # framework attributes newer than API 29: drop the XML attribute, style item, styleable entry
        s = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if fw_known("attr", m.group(1)) else "", s)
        s = re.sub(r'<item name="android:(\w+)"[^>]*(?:/>|>.*?</item>)',
                   lambda m: m.group(0) if fw_known("attr", m.group(1)) else "", s, flags=re.S)
        s = re.sub(r'<attr name="android:(\w+)"\s*/>', lambda m: m.group(0) if fw_known("attr", m.group(1)) else "", s)
        # references to newer framework resources (?android:attr/x, @android:color/x, ...)
        bad = {m.group(0) for m in re.finditer(r"[?@]android:(\w+)/([\w.]+)", s) if not fw_known(m.group(1), m.group(2))}
        if bad:
            s = re.sub(r"<(item|style|color|dimen|string|drawable)\b[^>]*>[^<]*</\1>",
                       lambda m: "" if any(b in m.group(0) for b in bad) else m.group(0), s)
            if any(b in s for b in bad):
                f.unlink()  # a drawable/color/layout file built on them
                continue
        # <attr format=".." name="android:x"/> in a styleable: aapt v1 reads it as a redefinition
        s = re.sub(r'<attr\b([^>]*?)\s+format="[^"]*"([^>]*?name="android:[^"]+"[^>]*)>', r"<attr\1\2>", s)
        s = re.sub(r'<attr\b([^>]*?name="android:[^"]+"[^>]*?)\s+format="[^"]*"([^>]*)>', r"<attr\1\2>", s)

        def dedupe(m):  # the same attr twice in one declare-styleable (aapt2 tolerates it)
            seen, parts = set(), []
            for p in re.finditer(r"<attr\b[^>]*?(?:/>|>.*?</attr>)|[^<]+|<[^>]*>", m.group(0), flags=re.S):
                n = re.match(r'<attr\b[^>]*?\sname="([^"]+)"', p.group(0))
                if n and n.group(1) in seen:
                    continue
                seen.add(n.group(1)) if n else None
                parts.append(p.group(0))
            return "".join(parts)
        s = re.sub(r"<declare-styleable\b.*?</declare-styleable>", dedupe, s, flags=re.S)
        if s != o:
            f.write_text(s, encoding="utf-8")


# ---------------------------------------------------------------- mode 2: library R classes
def lib_r(merged_txt, out_dir, app_packages):
    skip = set(app_packages.split(":"))
    merged = {}
    for line in pathlib.Path(merged_txt).read_text().splitlines():
        p = line.split(" ", 3)
        if len(p) == 4:
            merged[(p[1], p[2])] = p
    symbols = collections.defaultdict(set)
    for line in (WORK / "lib-r.txt").read_text().splitlines():
        if line.strip() and line.split(" ", 1)[0] not in skip:
            pkg, rtxt = line.split(" ", 1)
            for l in pathlib.Path(rtxt).read_text().splitlines():
                p = l.split(" ", 3)
                if len(p) == 4 and (p[1], p[2]) in merged:
                    symbols[pkg].add((p[1], p[2]))
                elif len(p) == 4 and p[1] == "styleable" and "_android_" in p[2]:
                    # a framework attribute newer than API 29 (dropped from the table, e.g. android:lStar): the
                    # library reads it only if present; its index is that of the library's own attribute of that name
                    own = (p[1], p[2].replace("_android_", "_", 1))
                    if own in merged:
                        merged[(p[1], p[2])] = merged[own][:2] + [p[2], merged[own][3]]
                        symbols[pkg].add((p[1], p[2]))
    for pkg, syms in symbols.items():
        by_type = collections.defaultdict(list)
        for t, n in sorted(syms):
            kind, _, _, value = merged[(t, n)]
            by_type[t].append(f"    public static final {kind} {n} = {value};")
        body = "".join(f"  public static final class {t} {{\n" + "\n".join(v) + "\n  }\n" for t, v in sorted(by_type.items()))
        d = pathlib.Path(out_dir, *pkg.split("."))
        d.mkdir(parents=True, exist_ok=True)
        (d / "R.java").write_text(f"/* generated by tools/aars.py lib-r */\npackage {pkg};\n\npublic final class R {{\n{body}}}\n")
    print(f"aars.py: wrote the R class of {len(symbols)} library packages")


# ---------------------------------------------------------------- mode 1: prepare
def prepare(argv):
    suggest = "--suggest-pins" in argv
    args = [a for a in argv if a != "--suggest-pins"]
    repo = os.environ.get("MAVEN_REPO_LOCAL")
    for a in args:
        if a.startswith("-Dmaven.repo.local="):
            repo = a.split("=", 1)[1]
    repo = pathlib.Path(repo or pathlib.Path.home() / ".m2" / "repository")
    WORK.mkdir(exist_ok=True)
    pins = {}

    def mvn(*goal, pom=None):
        cmd = ["mvn", "-B", "-q"] + args + (["-f", str(pom)] if pom else []) + list(goal)
        return subprocess.run(cmd, capture_output=True, text=True)

    def base(g, a, v):
        return repo / g.replace(".", "/") / a / v / f"{a}-{v}"

    def rewrite_pom(g, a, v):
        pom = pathlib.Path(f"{base(g, a, v)}.pom")
        text = pom.read_text(encoding="utf-8") if pom.exists() else ""
        if "<type>aar</type>" not in text or MARK in text:
            return False
        pathlib.Path(f"{pom}.orig").write_text(text, encoding="utf-8")
        pom.write_text(re.sub(r"\s*<type>aar</type>", "", text).replace("<project", MARK + "\n<project", 1), encoding="utf-8")
        return True

    def scratch_pom():
        if not pins:
            return None
        dm = "".join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version></dependency>"
                     for (g, a), v in sorted(pins.items()))
        text = pathlib.Path("pom.xml").read_text(encoding="utf-8")
        if re.search(r"<dependencyManagement>\s*<dependencies>", text):
            text = re.sub(r"<dependencyManagement>\s*<dependencies>", lambda m: m.group(0) + dm, text, count=1)
        else:
            text = text.replace("<dependencies>", f"<dependencyManagement><dependencies>{dm}</dependencies></dependencyManagement><dependencies>", 1)
        pom = pathlib.Path(".aars-scratch-pom.xml")  # same directory: same ${project.basedir}
        pom.write_text(text, encoding="utf-8")
        return pom

    def collect():
        out = (WORK / "collect.txt").resolve()
        for _ in range(300):
            r = mvn(f"{DEP_PLUGIN}:collect", f"-DoutputFile={out}", "-DappendOutput=false", pom=scratch_pom())
            if r.returncode == 0:
                break
            m = re.search(r"Could not resolve version conflict among \[(.*)\] -> \[Help", r.stdout)
            if not m:
                sys.stderr.write(r.stdout[-6000:])
                sys.exit("aars.py: dependency:collect failed (see above)")
            chains = re.split(r", (?=[\w.\-]+:[\w.\-]+:\w+:)", m.group(1))
            # the POMs on the conflicting paths may only disagree through aar/jar types: drop them, retry
            gavs = {(x.split(":")[0], x.split(":")[1], x.split(":")[3].strip("[]").split(",")[0])
                    for c in chains for x in c.split(" -> ")}
            if sum(rewrite_pom(*gav) for gav in gavs):
                continue
            ends = [c.split(" -> ")[-1].split(":") for c in chains]
            g, a = ends[0][:2]
            if not suggest or (g, a) in pins:
                sys.stderr.write(m.group(0) + "\n")
                sys.exit(f"aars.py: version conflict on {g}:{a}: pin it (no type) in <dependencyManagement>, or rerun with --suggest-pins")
            pins[(g, a)] = max((e[3].strip("[]").split(",")[0] for e in ends if e[:2] == [g, a]), key=vkey)
            print(f"aars.py: conflict on {g}:{a}, trying pin {pins[(g, a)]}", file=sys.stderr)
        else:
            sys.exit("aars.py: too many retries")
        nodes = set()
        for line in out.read_text().splitlines():
            p = line.strip().split(" ")[0].split(":")
            if len(p) in (5, 6):
                nodes.add((p[0], p[1], p[2], p[-2]))
        return nodes

    # 1. rewrite POMs until the graph stops changing (needs POMs only)
    for round_ in range(1, 20):
        nodes = collect()
        absent = [f"{g}:{a}:{v}" for g, a, t, v in sorted(nodes) if not pathlib.Path(f"{base(g, a, v)}.pom").exists()]
        if absent:  # Maven only warns "The POM for ... is missing"
            sys.exit("aars.py: no POM in the repository (version not served?): " + " ".join(absent))
        changed = sum(rewrite_pom(g, a, v) for g, a, t, v in nodes)
        print(f"aars.py: round {round_}: {len(nodes)} artifacts in the graph, {changed} POMs rewritten")
        if not changed:
            break

    # 2. a jar next to every AAR of the final graph
    need = [(g, a, v) for g, a, t, v in sorted(nodes)
            if (t == "aar" or "<packaging>aar</packaging>" in pathlib.Path(f"{base(g, a, v)}.pom").read_text(encoding="utf-8"))
            and not pathlib.Path(f"{base(g, a, v)}.jar.jarified").exists()]
    missing = [x for x in need if not pathlib.Path(f"{base(*x)}.aar").exists()]
    if missing:  # fetch the .aar files in one Maven run (each G:A is once in the final graph)
        deps = "".join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>aar</type>"
                       "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
                       for g, a, v in missing)
        fetch = WORK / "fetch-pom.xml"
        fetch.write_text('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                         f"<groupId>aars</groupId><artifactId>fetch</artifactId><version>1</version><dependencies>{deps}</dependencies></project>")
        r = mvn(f"{DEP_PLUGIN}:resolve", pom=fetch)
        if r.returncode:
            sys.stderr.write(r.stdout[-6000:])
            sys.exit("aars.py: could not fetch the AARs (see above)")
    for g, a, v in need:
        aar, jar = pathlib.Path(f"{base(g, a, v)}.aar"), pathlib.Path(f"{base(g, a, v)}.jar")
        seen, buf = set(), io.BytesIO()
        with zipfile.ZipFile(aar) as z, zipfile.ZipFile(buf, "w", zipfile.ZIP_DEFLATED) as outz:
            for n in z.namelist():
                if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                    with zipfile.ZipFile(io.BytesIO(z.read(n))) as j:
                        for e in j.infolist():
                            if e.filename not in seen and not e.is_dir():
                                seen.add(e.filename)
                                outz.writestr(e, j.read(e))
            if not seen:
                outz.writestr("META-INF/empty-aar", "")
        jar.write_bytes(buf.getvalue())  # untracked in _remote.repositories: Maven takes it as installed
        pathlib.Path(f"{jar}.jarified").write_text(aar.name + "\n")
    print(f"aars.py: {len(need)} AARs turned into jars")

    # 3. resources of the AARs, for the aapt step of the build
    res_args, lib_list = [], []
    for g, a, t, v in sorted(nodes):
        aar = pathlib.Path(f"{base(g, a, v)}.aar")
        if not aar.exists():
            continue
        d = (WORK / "res" / g / a / v).resolve()
        if not (d / ".done").exists():
            shutil.rmtree(d, ignore_errors=True)
            d.mkdir(parents=True)
            with zipfile.ZipFile(aar) as z:
                names = z.namelist()
                for n in names:
                    if n.startswith("res/") and not n.endswith("/"):
                        z.extract(n, d)
                (d / "R.txt").write_bytes(z.read("R.txt") if "R.txt" in names else b"")
                man = z.read("AndroidManifest.xml").decode("utf-8") if "AndroidManifest.xml" in names else ""
                (d / "package").write_text((re.search(r'package="([^"]+)"', man) or [None, ""])[1])
            if (d / "res").is_dir():
                fix_res_dir(d / "res")
            (d / ".done").write_text("")
        if g == "com.android.support":
            continue  # the old support library redefines androidx attributes; its classes only are used
        if (d / "res").is_dir() and any(f.is_file() for f in (d / "res").rglob("*")):
            res_args += ["-S", str(d / "res")]
        if (d / "R.txt").read_text().strip() and (d / "package").read_text():
            lib_list.append(f"{(d / 'package').read_text()} {d / 'R.txt'}")
    (WORK / "aapt-res-args.txt").write_text(" ".join(res_args))  # one line, no newline: Ant <arg line>
    (WORK / "lib-r.txt").write_text("\n".join(lib_list) + "\n")
    print(f"aars.py: {len(res_args) // 2} AARs with resources, {len(lib_list)} library R classes, listed in {WORK}/")

    # 4. where Maven's nearest-wins differs from Gradle's highest-wins
    pathlib.Path(".aars-scratch-pom.xml").unlink(missing_ok=True)
    tree = (WORK / "tree.txt").resolve()
    if mvn(f"{DEP_PLUGIN}:tree", "-Dverbose", f"-DoutputFile={tree}").returncode == 0:
        want = {}
        for g, a, v, won in re.findall(r"\(([\w.\-]+):([\w.\-]+):\w+:(?:[\w.\-]+:)?([^:\s]+):\w+ - omitted for conflict with ([^\s)]+)\)",
                                       tree.read_text()):
            if vkey(v) > vkey(won) and vkey(v) > vkey(want.get((g, a), (won, won))[0]):
                want[(g, a)] = (v, won)
        for (g, a), (v, won) in sorted(want.items()):
            print(f"aars.py: skew: Maven picked {g}:{a}:{won}, the graph also asks for {v}", file=sys.stderr)
            if suggest:
                pins[(g, a)] = v
    if pins:
        print("aars.py: add to <dependencyManagement><dependencies>:")
        print("".join(f"  <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version></dependency>\n"
                      for (g, a), v in sorted(pins.items())))


if __name__ == "__main__":
    if sys.argv[1:2] == ["lib-r"]:
        lib_r(*sys.argv[2:5])
    else:
        prepare(sys.argv[1:])

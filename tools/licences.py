#!/usr/bin/env python3
"""The OSS licence list's raw files, from the build's dependency graph.

After tools/aars.py (which writes .jarify/collect.txt, the graph's dependency:collect), from the project directory:
    python3 tools/licences.py [-Dmaven.repo.local=DIR]
writes src/main/res/raw/third_party_license_metadata and third_party_licenses: one entry per library that the app
bundles (compile and runtime scope), named group:artifact, whose text is the licence name and URL of its POM (or of the
nearest parent POM that names one). A metadata line is "<offset>:<length> <name>", in bytes of the UTF-8 licence
file, as OSSLibraryRepositoryImpl reads them (okio skip/readUtf8 with a byte count).
"""
import os, pathlib, re, sys

WORK = pathlib.Path(".jarify")
RAW = pathlib.Path("src/main/res/raw")


def main(argv):
    repo = os.environ.get("MAVEN_REPO_LOCAL")
    for a in argv:
        if a.startswith("-Dmaven.repo.local="):
            repo = a.split("=", 1)[1]
    repo = pathlib.Path(repo or pathlib.Path.home() / ".m2" / "repository")

    def pom(g, a, v):
        p = repo / g.replace(".", "/") / a / v / f"{a}-{v}.pom"
        orig = pathlib.Path(f"{p}.orig")  # aars.py keeps the served POM there
        return (orig if orig.exists() else p).read_text(encoding="utf-8")

    def tag(text, name):
        m = re.search(rf"<{name}>\s*(.*?)\s*</{name}>", text, re.S)
        return re.sub(r"\s+", " ", m.group(1)) if m else None

    def licences(g, a, v):
        text = pom(g, a, v)
        found = re.findall(r"<license>(.*?)</license>", text, re.S)
        if found:
            return [(tag(l, "name"), tag(l, "url")) for l in found]
        parent = re.search(r"<parent>(.*?)</parent>", text, re.S)
        if parent:
            p = parent.group(1)
            return licences(tag(p, "groupId"), tag(p, "artifactId"), tag(p, "version"))
        return []

    libs = {}
    for line in (WORK / "collect.txt").read_text().splitlines():
        p = line.strip().split(" ")[0].split(":")
        if len(p) in (5, 6) and p[-1] in ("compile", "runtime"):
            libs[f"{p[0]}:{p[1]}"] = licences(p[0], p[1], p[-2])
    meta, text, missing = [], b"", []
    for name in sorted(libs, key=str.lower):
        if not libs[name]:
            missing.append(name)
            continue
        entry = "".join(f"{n or ''}\n{u or ''}\n" for n, u in libs[name]).encode("utf-8")
        meta.append(f"{len(text)}:{len(entry)} {name}\n")
        text += entry
    (RAW / "third_party_license_metadata").write_text("".join(meta), encoding="utf-8")
    (RAW / "third_party_licenses").write_bytes(text)
    print(f"licences.py: {len(meta)} libraries listed" + (f"; no licence in the POMs of: {' '.join(missing)}" if missing else ""))


if __name__ == "__main__":
    main(sys.argv[1:])

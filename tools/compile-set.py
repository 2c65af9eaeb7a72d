#!/usr/bin/env python3
"""Finds the largest set of the first commit's source files that compiles as it stands, with stubs/ and the files
the build already lists: kotlinc, then javac, dropping each failing file and the files that import it, until both
pass. Writes the set to build-sources.txt. Run from the project root after `python3 tools/aars.py` and
`mvn generate-sources` (which writes the R classes):  python3 tools/compile-set.py
It takes some minutes and about 12 GB of memory."""
import os, re, subprocess, sys, pathlib, collections
ROOT = pathlib.Path.cwd()
SRC = ROOT / 'src/main/java'
R_DIR = str(ROOT / 'target/generated-sources/r')
M2 = pathlib.Path.home() / '.m2/repository'
K = M2 / 'org/jetbrains/kotlin'
KV = re.search(r'<kotlin.version>([^<]+)<', (ROOT / 'pom.xml').read_text()).group(1)
def jar(g, a, v):
    return str(M2 / g.replace('.', '/') / a / v / f'{a}-{v}.jar')
KCP = ':'.join([jar('org.jetbrains.kotlin', a, KV) for a in ('kotlin-compiler-embeddable', 'kotlin-stdlib', 'kotlin-script-runtime',
               'kotlin-daemon-embeddable', 'kotlin-build-tools-api')] + [jar('org.jetbrains.kotlin', 'kotlin-reflect', '1.6.10'),
               jar('org.jetbrains.kotlinx', 'kotlinx-coroutines-core-jvm', '1.8.0'), jar('org.jetbrains.intellij.deps', 'trove4j', '1.0.20200330'),
               jar('org.jetbrains', 'annotations', '13.0')])
PLUGINS = [jar('org.jetbrains.kotlin', a, KV) for a in ('kotlin-compose-compiler-plugin-embeddable', 'kotlin-serialization-compiler-plugin-embeddable',
           'kotlin-parcelize-compiler', 'kotlin-lombok-compiler-plugin-embeddable')]
subprocess.run(['mvn', '-B', '-q', '-o', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt', '-Dmdep.includeScope=compile'], check=True)
CP = (ROOT / 'target/cp.txt').read_text().strip()
first = subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'], capture_output=True, text=True).stdout.split()[-1]
listed = subprocess.run(['git', 'ls-tree', '-r', '--name-only', first, 'src/main/java/'], capture_output=True, text=True).stdout.split('\n')
EXCLUDE = re.compile(r'(^|/)R(\$[a-z]+)?\.java$|\$\$ViewInjector\.java$|^jp/quatenex/linemanga/android/custom_lint/|^io/realm/')
cands = [f[len('src/main/java/'):] for f in listed if f.endswith(('.kt', '.java'))]
cands = [f for f in cands if not EXCLUDE.search(f) and (SRC / f).exists()]
# files the project added under src/main/java (not in the first commit) that build-sources.txt lists explicitly
added = [l.strip() for l in open(ROOT / 'build-sources.txt') if l.strip() and '*' not in l and l.strip() not in set(cands) and (SRC / l.strip()).exists()]
cands += added
STUBS = ROOT / 'stubs'
stubs = ['../../../stubs/' + str(p.relative_to(STUBS)) for p in STUBS.rglob('*') if p.suffix in ('.kt', '.java')]
cands += stubs
keep = set(cands)
if '--from' in sys.argv:  # resume from the set an earlier run reached (target/compile-set/keep.txt)
    keep &= set(open(sys.argv[sys.argv.index('--from') + 1]).read().split())
EXTRA_SRC = []
work = ROOT / 'target/compile-set'; work.mkdir(parents=True, exist_ok=True)
log = sys.stdout
def rfiles():
    return [str(p) for p in pathlib.Path(R_DIR).rglob('*.java')]

def extra():
    out = []
    for d in EXTRA_SRC:
        out += [str(p) for p in pathlib.Path(d).rglob('*') if p.suffix in ('.kt', '.java')]
    return out

def kotlinc():
    keep.intersection_update(f for f in keep if (SRC / f).exists())  # a file may be merged away meanwhile
    (work / 'keep.txt').write_text('\n'.join(sorted(keep)) + '\n')
    args = work / 'kargs'
    args.write_text('\n'.join([str(SRC / f) for f in sorted(keep)] + rfiles() + extra()))
    out = work / 'kout'
    subprocess.run(['rm', '-rf', str(out)])
    r = subprocess.run(['java', '-Xmx12g', '-Xss8m', '-cp', KCP, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib', '-no-reflect',
                        '-jvm-target', '17', '-nowarn', '-Xnullability-annotations=@android.annotation:warn'] + ['-Xplugin=' + p for p in PLUGINS] + ['-cp', CP, '-d', str(out), '@' + str(args)],
                       capture_output=True, text=True)
    (work / 'klast.txt').write_text(r.stdout + r.stderr)
    if not (work / 'kfirst.txt').exists() or it == 1:
        (work / 'kfirst.txt').write_text(r.stdout + r.stderr)  # every file's errors of the first pass
    bad = set()
    for m in re.finditer(r'^(\S+?\.(?:kt|java)):\d+:\d+: error', r.stdout + r.stderr, re.M):
        bad.add(m.group(1))
    return r.returncode, bad

def javac():
    java = [str(SRC / f) for f in sorted(keep) if f.endswith('.java')] + rfiles() + [e for e in extra() if e.endswith('.java')]
    args = work / 'jargs'; args.write_text('\n'.join(java))
    out = work / 'jout'; subprocess.run(['rm', '-rf', str(out)]); out.mkdir()
    r = subprocess.run(['javac', '-J-Xmx12g', '-nowarn', '-Xmaxerrs', '100000', '-encoding', 'UTF-8', '-proc:full', '-implicit:none', '--release', '17',
                        '-cp', str(work / 'kout') + ':' + CP, '-d', str(out), '@' + str(args)], capture_output=True, text=True)
    (work / 'jlast.txt').write_text(r.stdout + r.stderr)
    bad = set(m.group(1) for m in re.finditer(r'^(\S+?\.java):\d+: error', r.stdout + r.stderr, re.M))
    return r.returncode, bad

def rel(p):
    p = pathlib.Path(p).resolve()
    if p.is_relative_to(STUBS):
        return '../../../stubs/' + str(p.relative_to(STUBS))
    try:
        return str(p.relative_to(SRC))
    except ValueError:
        return None


decl = {}; imports = {}
DECL_KT = re.compile(r'^(?:(?:public|internal|private|protected|abstract|open|sealed|data|enum|annotation|inline|value|fun|inner|final|expect|actual|const|suspend|operator|infix|tailrec|external|lateinit|override)\s+)*(?:class|interface|object|typealias|fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.<>?, ]+\.)?`?(\w+)`?', re.M)
for f in cands:
    t = (SRC / f).read_text(errors='replace')
    pm = re.search(r'^\s*package\s+([\w.]+)', t, re.M)
    pkg = pm.group(1) if pm else ''
    if f.endswith('.java'):
        names = {pathlib.Path(f).stem}
    else:
        names = set(DECL_KT.findall(t))
    decl[f] = {pkg + '.' + n for n in names}
    imports[f] = set(re.findall(r'^\s*import\s+(?:static\s+)?([\w.]+)', t, re.M))
importers = collections.defaultdict(set)
for f, ims in imports.items():
    for i in ims:
        importers[i].add(f)
def drop(files):
    stack = list(files)
    while stack:
        f = stack.pop()
        if f not in keep: continue
        keep.discard(f)
        for fq in decl.get(f, ()):
            if any(fq in decl[g] for g in keep): continue
            for g in importers.get(fq, ()):
                if g in keep: stack.append(g)
it = 0
while True:
    it += 1
    rc, bad = kotlinc()
    badrel = {rel(b) for b in bad} - {None}
    print(f'iter {it} kotlinc rc={rc} bad={len(bad)} keep={len(keep)}', file=log, flush=True)
    if rc != 0:
        if not badrel:
            print('kotlinc failed with no file errors; see klast.txt', file=log, flush=True); sys.exit(1)
        drop(badrel)
        continue
    rc, bad = javac()
    badrel = {rel(b) for b in bad} - {None}
    print(f'iter {it} javac rc={rc} bad={len(bad)} keep={len(keep)}', file=log, flush=True)
    if rc != 0:
        if not badrel:
            print('javac failed with no file errors; see jlast.txt', file=log, flush=True); sys.exit(1)
        drop(badrel)
        continue
    break
(ROOT / 'build-sources.txt').write_text('\n'.join(sorted(f for f in keep if not f.startswith('../'))) + '\n')
(ROOT / 'build-stubs-exclude.txt').write_text(''.join(f[len('../../../stubs/'):] + '\n' for f in sorted(set(stubs) - keep)))
print('done', len(keep), file=log, flush=True)

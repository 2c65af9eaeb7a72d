#!/usr/bin/env python3
"""Prints how many of the first commit's source files the build compiles, and lists those still out.
usage: python3 tools/build-status.py [--quiet]   (from the project root)
The build compiles the files of src/main/java matched by build-sources.txt and not by build-sources-exclude.txt
(Ant patterns, one a line, relative to src/main/java), plus the files of stubs/ not listed in
build-stubs-exclude.txt."""
import re, subprocess, sys

def ant(pattern):
    rx = ''
    for part in re.split(r'(\*\*/|\*\*|\*|\?)', pattern.strip()):
        rx += {'**/': '(?:.*/)?', '**': '.*', '*': '[^/]*', '?': '[^/]'}.get(part, re.escape(part))
    return re.compile(rx + '$')

def patterns(path):
    try:
        return [ant(l) for l in open(path) if l.strip() and not l.startswith('#')]
    except FileNotFoundError:
        return []

first = subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'], capture_output=True, text=True).stdout.split()[-1]
files = subprocess.run(['git', 'ls-tree', '-r', '--name-only', first, 'src/main/java/'], capture_output=True, text=True).stdout.split('\n')
files = [f[len('src/main/java/'):] for f in files if f.endswith(('.kt', '.java'))]
inc, exc = patterns('build-sources.txt'), patterns('build-sources-exclude.txt')
built = [f for f in files if any(p.match(f) for p in inc) and not any(p.match(f) for p in exc)]
import os
rest = set(files) - set(built)
gone = [f for f in rest if not os.path.exists('src/main/java/' + f)]
out = sorted(rest - set(gone))
print(f'{len(built)} of {len(files)} first-commit source files are in the build; {len(gone)} were pieces (or copies) merged into'
      f' their class and deleted; {len(out)} are still out.')
if '--quiet' not in sys.argv:
    print('\n'.join(out))

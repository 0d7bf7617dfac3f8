#!/usr/bin/env python3
"""Copies src/main/java into app/target/src-in, less the paths named in build/excluded.txt (one a line)."""
import os, shutil, sys

root, dest = sys.argv[1], sys.argv[2]
src = os.path.join(root, 'src', 'main', 'java')
out = {l.strip() for l in open(os.path.join(root, 'build', 'excluded.txt')) if l.strip()}
shutil.rmtree(dest, ignore_errors=True)
for d, _, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(d, f), src)
        if rel not in out:
            os.makedirs(os.path.join(dest, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(d, f), os.path.join(dest, rel))

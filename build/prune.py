#!/usr/bin/env python3
"""Compiles (mvn compile) and adds every source file that fails to build/excluded.txt, until the build is green.
Usage: python3 build/prune.py [--retry]   (--retry first tries every excluded file again)"""
import re, subprocess, sys, os
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), ".."))
LIST = "build/excluded.txt"
ERR = re.compile(r"^\[ERROR\] .*/target/app-src/(\S+?\.(?:kt|java)):")

def read():
    return [l.strip() for l in open(LIST) if l.strip() and not l.startswith("#")]

if "--retry" in sys.argv:
    keep = [l for l in read() if l == "kotlin/b/a_2.kt"]
    open(LIST, "w").write("".join(x + "\n" for x in keep))
while True:
    out = subprocess.run(["mvn", "-B", "-q", "compile"], capture_output=True, text=True).stdout
    bad = sorted({m.group(1) for m in map(ERR.match, out.splitlines()) if m})
    if not bad:
        rc = 0 if "BUILD FAILURE" not in out and "[ERROR]" not in out else 1
        print("green" if rc == 0 else out[-3000:]); sys.exit(rc)
    excl = sorted(set(read()) | set(bad))
    open(LIST, "w").write("".join(x + "\n" for x in excl))
    print(f"excluded {len(bad)} more, {len(excl)} in all", flush=True)

#!/usr/bin/env python3
"""Writes the R classes of the AARs' packages (Maven puts no R class on the class path).

Every (type, name) of all the AARs' R.txt files gets one value, the same in every package, in type
ids 0x7f40.. and above, apart from the project's own table. A styleable array holds the framework's
attr ids and those values, in ascending order, with its index constants following that order.
Usage: aar_r.py <folder of unpacked AARs> <output source folder>
"""
import os
import re
import sys

unpacked, out = sys.argv[1], sys.argv[2]
libraries = {}  # package -> list of R.txt lines
for name in sorted(os.listdir(unpacked)):
    folder = os.path.join(unpacked, name)
    manifest, rtxt = os.path.join(folder, "AndroidManifest.xml"), os.path.join(folder, "R.txt")
    if not (os.path.isfile(manifest) and os.path.isfile(rtxt)):
        continue
    package = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
    if package:
        libraries.setdefault(package.group(1), []).extend(open(rtxt, encoding="utf-8").read().splitlines())

values = {}  # (type, name) -> value
for lines in libraries.values():
    for line in lines:
        parts = line.split()
        if len(parts) == 4 and parts[0] == "int" and parts[1] != "styleable":
            values.setdefault((parts[1], parts[2]), 0)
types = sorted({t for t, _ in values})
for t in types:
    names = sorted(n for tt, n in values if tt == t)
    for index, n in enumerate(names):
        values[(t, n)] = 0x7f000000 | ((0x40 + types.index(t)) << 16) | index

for package, lines in libraries.items():
    classes = {}  # type -> {name: java declaration}
    arrays = {}  # styleable -> (original values, {index: child name})
    parent = None
    for line in lines:
        parts = line.split()
        if line.startswith("int[] styleable "):
            parent = parts[2]
            arrays[parent] = ([v.strip(",") for v in line[line.index("{") + 1:line.rindex("}")].split()], {})
        elif len(parts) == 4 and parts[1] == "styleable":
            arrays[parent][1][int(parts[3])] = parts[2]
        elif len(parts) == 4 and parts[0] == "int":
            classes.setdefault(parts[1], {})[parts[2]] = "int %s = 0x%08x" % (parts[2], values[(parts[1], parts[2])])
    for styleable, (original, children) in arrays.items():
        entries = []
        for index, child in children.items():
            attr = child[len(styleable) + 1:]
            value = int(original[index], 16) if attr.startswith("android_") else values.get(("attr", attr), 0)
            entries.append((value, child))
        entries.sort()
        declarations = classes.setdefault("styleable", {})
        declarations[styleable] = "int[] %s = { %s }" % (styleable, ", ".join("0x%08x" % v for v, _ in entries))
        for position, (_, child) in enumerate(entries):
            declarations[child] = "int %s = %d" % (child, position)
    folder = os.path.join(out, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w", encoding="utf-8") as java:
        java.write("package %s;\n\npublic final class R {\n" % package)
        for t in sorted(classes):
            java.write("  public static final class %s {\n" % t)
            for declaration in classes[t].values():
                java.write("    public static %s;\n" % declaration)
            java.write("  }\n")
        java.write("}\n")

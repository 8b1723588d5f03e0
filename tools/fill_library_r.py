#!/usr/bin/env python3
"""Adds to each library R class the fields that its AAR's R.txt names and aapt did not make.

The value is the app R's value of the same name where aapt made one, else the R.txt value.
"""
import os
import re
import sys

T = sys.argv[1]
GEN = os.path.join(T, "generated-sources", "r")


def parse_r_java(path):
    fields = {}
    cls = None
    with open(path, encoding="utf-8") as fh:
        for line in fh:
            m = re.match(r"\s*public static final class (\w+) \{", line)
            if m:
                cls = m.group(1)
                fields.setdefault(cls, {})
                continue
            m = re.match(r"\s*public static (?:final )?int(\[\])? (\w+)\s*=\s*(.*?);?\s*$", line)
            if m and cls:
                fields[cls][m.group(2)] = m.group(3)
    return fields


def main():
    app = parse_r_java(os.path.join(GEN, "com", "zalraren", "mini", "R.java"))
    for name in sorted(os.listdir(os.path.join(T, "aar-x"))):
        x = os.path.join(T, "aar-x", name)
        rtxt = os.path.join(x, "R.txt")
        man = os.path.join(x, "AndroidManifest.xml")
        if not (os.path.exists(rtxt) and os.path.exists(man)):
            continue
        with open(man, encoding="utf-8") as fh:
            m = re.search(r'package="([^"]+)"', fh.read())
        if not m:
            continue
        pkg = m.group(1)
        rjava = os.path.join(GEN, *pkg.split("."), "R.java")
        if not os.path.exists(rjava):
            continue
        have = parse_r_java(rjava)
        add = {}
        with open(rtxt, encoding="utf-8") as fh:
            for line in fh:
                parts = line.strip().split(" ", 3)
                if len(parts) < 4:
                    continue
                typ, cls, field, value = parts
                if field in have.get(cls, {}):
                    continue
                if field in app.get(cls, {}):
                    value = app[cls][field]
                elif typ == "int[]":
                    value = value.strip()
                decl = ("public static int[] %s = %s;" if typ == "int[]" else "public static int %s = %s;") % (field, value)
                add.setdefault(cls, []).append(decl)
        if not add:
            continue
        with open(rjava, encoding="utf-8") as fh:
            text = fh.read()
        for cls, decls in add.items():
            block = "\n".join("        " + d for d in decls) + "\n"
            marker = "public static final class %s {\n" % cls
            if marker in text:
                text = text.replace(marker, marker + block, 1)
            else:
                idx = text.rstrip().rfind("}")
                text = text[:idx] + "    " + marker + block + "    }\n" + text[idx:]
        with open(rjava, "w", encoding="utf-8") as fh:
            fh.write(text)


main()

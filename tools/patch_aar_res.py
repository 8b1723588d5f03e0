#!/usr/bin/env python3
"""Copies each unpacked AAR's res/ to res-patched/, rewritten so that aapt v1 (API 29) accepts it.

aapt2-era resources that aapt v1 rejects: <id> and <macro> tags, fraction dimens, framework
attributes newer than the framework-res.apk given to aapt, a framework attr re-declared with a
format inside a styleable, duplicate attrs in a styleable, @id/ before its @+id/ in a layout.
"""
import os
import re
import shutil
import subprocess
import sys

T = sys.argv[1]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r" android:attr/([A-Za-z0-9_]+):", out))


ATTRS = framework_attrs()


def known(name):
    return name in ATTRS


def patch_values(text, macros):
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<macro\s+name=\"[^\"]+\"\s*>.*?</macro>", "", text, flags=re.S)
    text = re.sub(r"<dimen\s+name=\"([^\"]+)\"\s*>\s*([0-9.]+%p?)\s*</dimen>",
                  r'<item type="dimen" name="\1" format="fraction">\2</item>', text)
    # styles: drop items that set framework attrs unknown to API 29
    text = re.sub(r"\s*<item\s+name=\"android:([A-Za-z0-9_]+)\"[^>]*>.*?</item>",
                  lambda m: m.group(0) if known(m.group(1)) else "", text, flags=re.S)
    text = re.sub(r"\s*<item\s+name=\"android:([A-Za-z0-9_]+)\"[^>]*/>",
                  lambda m: m.group(0) if known(m.group(1)) else "", text)

    def fix_styleable(m):
        body = m.group(2)
        seen = set()

        def attr(a):
            tag = a.group(0)
            name = re.search(r'name="([^"]+)"', a.group(1)).group(1)
            if name in seen:
                return ""
            seen.add(name)
            if name.startswith("android:"):
                if not known(name[8:]):
                    return ""
                tag = re.sub(r"\s+format=\"[^\"]*\"", "", tag)
            return tag

        body = re.sub(r"<attr\b([^>]*?)(?:/>|>.*?</attr>)", attr, body, flags=re.S)
        return m.group(1) + body + m.group(3)

    text = re.sub(r"(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", fix_styleable, text, flags=re.S)
    return text


def patch_xml(text, macros, is_layout):
    for name, body in macros.items():
        text = text.replace("@macro/" + name, body)
    text = re.sub(r"@android:color/system_[A-Za-z0-9_]+", "#FF808080", text)
    text = re.sub(r"\s+(?:android|app):lStar=\"[^\"]*\"", "", text)
    # attributes on framework names unknown to API 29
    text = re.sub(r"\s+android:([A-Za-z0-9_]+)=\"[^\"]*\"",
                  lambda m: m.group(0) if known(m.group(1)) else "", text)
    if is_layout:
        text = text.replace('"@id/', '"@+id/')
    return text


def collect_macros(res):
    macros = {}
    for d in os.listdir(res):
        if not d.startswith("values"):
            continue
        for f in os.listdir(os.path.join(res, d)):
            with open(os.path.join(res, d, f), encoding="utf-8") as fh:
                for m in re.finditer(r"<macro\s+name=\"([^\"]+)\"\s*>(.*?)</macro>", fh.read(), re.S):
                    macros[m.group(1)] = m.group(2).strip()
    return macros


def main():
    base = os.path.join(T, "aar-x")
    for name in sorted(os.listdir(base)):
        src = os.path.join(base, name, "res")
        dst = os.path.join(base, name, "res-patched")
        stamp = os.path.join(base, name, ".patched")
        if not os.path.isdir(src) or os.path.exists(stamp):
            continue
        shutil.rmtree(dst, ignore_errors=True)
        shutil.copytree(src, dst)
        macros = collect_macros(src)
        for d in os.listdir(dst):
            for f in os.listdir(os.path.join(dst, d)):
                p = os.path.join(dst, d, f)
                if not f.endswith(".xml"):
                    continue
                with open(p, encoding="utf-8") as fh:
                    text = fh.read()
                if d.startswith("values"):
                    text = patch_values(text, macros)
                text = patch_xml(text, macros, d.startswith("layout"))
                with open(p, "w", encoding="utf-8") as fh:
                    fh.write(text)
        open(stamp, "w").close()


main()

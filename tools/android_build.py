#!/usr/bin/env python3
"""Android half of the Maven build (run by exec-maven-plugin in generate-sources).

Usage: android_build.py TARGET_DIR FRAMEWORK_RES_APK [EXCLUDED_PATHS]

1. Mirrors src/main/java into TARGET/main-java, less the excluded first-commit files.
2. Unpacks every AAR listed in TARGET/aars.txt: its classes go to TARGET/classes (Maven puts no
   AAR on a class path), its resources are rewritten into forms Debian's aapt (v1) accepts. The
   classes of test-only AARs (TARGET/aars-test.txt) go to TARGET/test-classes.
3. Runs aapt on the manifest, the app's res and the libraries' res: R.java for the app with
   final ids, the resource apk and R.txt.
4. Writes each library's own R class from its R.txt with the app's ids, as AGP does.
5. Writes com/android/tools/test_config.properties for Robolectric's binary resource mode.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = sys.argv[1]
FRAMEWORK = sys.argv[2]
EXCLUDED = set(sys.argv[3].split()) if len(sys.argv) > 3 else set()
PACKAGE = "com.almevan.android"
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
APP_RES = os.path.join(ROOT, "src/main/res")
# Framework attributes newer than framework-res.apk (API 29): aapt knows no id for them.
NEW_ATTRS = ["lStar", "fontVariationSettings_", "windowSplashScreen", "lineBreakStyle",
             "lineBreakWordStyle", "preferKeepClear", "focusedByDefault_"]
LSTAR_ID = 0x01010647


def mirror_sources():
    src, dst = os.path.join(ROOT, "src/main/java"), os.path.join(TARGET, "main-java")
    shutil.rmtree(dst, ignore_errors=True)
    for d, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), src)
            if rel in EXCLUDED:
                continue
            os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(src, rel), os.path.join(dst, rel))


def unpack_classes(jar, classes):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if n.endswith("/") or n.startswith("META-INF/") and not n.startswith("META-INF/services/"):
                continue
            out = os.path.join(classes, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, "wb") as f:
                f.write(z.read(n))


def unpack_aars():
    """Returns [(name, dir)] of the unpacked AARs, in the order Maven lists them."""
    listing = open(os.path.join(TARGET, "aars.txt")).read().strip()
    aars = [p for p in listing.split(os.pathsep) if p]
    classes = os.path.join(TARGET, "classes")
    out = []
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        d = os.path.join(TARGET, "aar", name)
        if not os.path.exists(os.path.join(d, ".done")):
            shutil.rmtree(d, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(d)
            open(os.path.join(d, ".done"), "w").close()
        for jar in [os.path.join(d, "classes.jar")] + [
                os.path.join(d, "libs", j) for j in sorted(os.listdir(os.path.join(d, "libs")))
                if j.endswith(".jar")] if os.path.isdir(os.path.join(d, "libs")) else [
                os.path.join(d, "classes.jar")]:
            if os.path.exists(jar):
                unpack_classes(jar, classes)
        out.append((name, d))
    return out


def unpack_test_aars(aars):
    """Test-only AARs (androidx.test): their classes go to TARGET/test-classes."""
    listing = open(os.path.join(TARGET, "aars-test.txt")).read().strip()
    runtime = {name for name, _ in aars}
    for aar in [p for p in listing.split(os.pathsep) if p]:
        if os.path.basename(aar)[:-4] not in runtime:
            with zipfile.ZipFile(aar) as z:
                jar = os.path.join(TARGET, "aar-test", os.path.basename(aar)[:-4] + ".jar")
                os.makedirs(os.path.dirname(jar), exist_ok=True)
                open(jar, "wb").write(z.read("classes.jar"))
            unpack_classes(jar, os.path.join(TARGET, "test-classes"))


def too_new(folder):
    m = re.search(r"-v(\d+)(-|$)", folder)
    return m is not None and int(m.group(1)) > 29


def clean_resources(aars):
    """Copies each AAR's res into res-aapt, rewritten for aapt v1. Returns the res dirs."""
    macros = {}
    for _, d in aars:
        for f in glob_values(d):
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', read(f)):
                macros[m.group(1)] = m.group(2).strip()
    dirs = []
    for _, d in aars:
        res, out = os.path.join(d, "res"), os.path.join(d, "res-aapt")
        if not os.path.isdir(res):
            continue
        shutil.rmtree(out, ignore_errors=True)
        os.makedirs(out)
        for folder in sorted(os.listdir(res)):
            if too_new(folder):
                continue
            for f in os.listdir(os.path.join(res, folder)):
                src, dst = os.path.join(res, folder, f), os.path.join(out, folder, f)
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                if f.endswith(".xml"):
                    open(dst, "w", encoding="utf-8").write(rewrite(read(src), macros))
                else:
                    shutil.copy(src, dst)
        dirs.append(out)
    return dirs


def glob_values(d):
    res = os.path.join(d, "res")
    if not os.path.isdir(res):
        return []
    return [os.path.join(res, v, f) for v in os.listdir(res) if v.startswith("values")
            for f in os.listdir(os.path.join(res, v)) if f.endswith(".xml")]


def read(f):
    return open(f, encoding="utf-8").read()


def rewrite(text, macros):
    text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", text)
    text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
    text = re.sub(r"<id name=", '<item type="id" name=', text)
    text = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    text = text.replace('"@id/', '"@+id/')
    text = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+)</dimen>',
                  r'<item type="dimen" format="float" name="\1">\2</item>', text)
    text = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    for a in NEW_ATTRS:
        a = a.rstrip("_")
        text = re.sub(r'\s+android:%s[A-Za-z]*="[^"]*"' % a, "", text)
        text = re.sub(r'\s*<attr name="android:%s[A-Za-z]*"\s*/>' % a, "", text)
        text = re.sub(r'\s*<attr name="android:%s[A-Za-z]*"\s*>.*?</attr>' % a, "", text, flags=re.S)
        text = re.sub(r'\s*<item name="android:%s[A-Za-z]*"[^>]*>[^<]*</item>' % a, "", text)
    return text


def run_aapt(res_dirs):
    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    symbols = os.path.join(TARGET, "r-symbols")
    os.makedirs(symbols, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", MANIFEST, "-I", FRAMEWORK, "-J", gen, "-F", os.path.join(TARGET, "resources.ap_"),
           "--output-text-symbols", symbols, "-S", APP_RES]
    for d in res_dirs:
        cmd += ["-S", d]
    assets = os.path.join(ROOT, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("aapt failed")
    return gen, os.path.join(symbols, "R.txt")


def parse_symbols(path):
    table = {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table


def library_r(aars, gen, app):
    styleable, original = {}, {}
    for (kind, name), (_, value) in app.items():
        if kind == "styleable" and value.startswith("{"):
            ids = [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", value)]
            styleable[name], original[name] = ids, list(ids)
    # androidx.core reads ColorStateListItem_android_lStar, which aapt dropped with the attribute.
    if "ColorStateListItem" in styleable and LSTAR_ID not in styleable["ColorStateListItem"]:
        styleable["ColorStateListItem"] = sorted(styleable["ColorStateListItem"] + [LSTAR_ID])
    done = {PACKAGE}
    for _, d in aars:
        rtxt, manifest = os.path.join(d, "R.txt"), os.path.join(d, "AndroidManifest.xml")
        if not os.path.exists(rtxt) or not os.path.exists(manifest):
            continue
        pkg = re.search(r'package="([^"]+)"', read(manifest)).group(1)
        if pkg in done:
            continue
        done.add(pkg)
        classes = {}
        for line in open(rtxt):
            parts = line.split(None, 3)
            if len(parts) < 3:
                continue
            jtype, kind, name = parts[0], parts[1], parts[2]
            if kind == "styleable" and jtype == "int[]":
                if name not in styleable:
                    continue
                ids = ", ".join("0x%08x" % v for v in styleable[name])
                decl = "public static final int[] %s = { %s };" % (name, ids)
            elif kind == "styleable":
                index = styleable_index(name, app, styleable, original)
                if index is None:
                    continue
                decl = "public static final int %s = %d;" % (name, index)
            else:
                entry = app.get((kind, name))
                if entry is None:
                    continue
                decl = "public static final int %s = %s;" % (name, entry[1])
            classes.setdefault(kind, []).append(decl)
        out = os.path.join(gen, *pkg.split("."), "R.java")
        os.makedirs(os.path.dirname(out), exist_ok=True)
        with open(out, "w") as f:
            f.write("package %s;\n\npublic final class R {\n" % pkg)
            for kind in sorted(classes):
                f.write("  public static final class %s {\n" % kind)
                for decl in classes[kind]:
                    f.write("    %s\n" % decl)
                f.write("  }\n")
            f.write("}\n")


def styleable_index(name, app, styleable, original):
    """Index of an attribute in its styleable array, after the lStar entry was put back."""
    if name == "ColorStateListItem_android_lStar":
        return styleable["ColorStateListItem"].index(LSTAR_ID)
    entry = app.get(("styleable", name))
    if entry is None:
        return None
    parent = next((s for s in sorted(styleable, key=len, reverse=True)
                   if name.startswith(s + "_")), None)
    if parent is None or styleable[parent] == original[parent]:
        return int(entry[1])
    return styleable[parent].index(original[parent][int(entry[1])])


def test_config():
    d = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))
        f.write("android_custom_package=%s\n" % PACKAGE)


def main():
    mirror_sources()
    aars = unpack_aars()
    unpack_test_aars(aars)
    res_dirs = clean_resources(aars)
    gen, rtxt = run_aapt(res_dirs)
    library_r(aars, gen, parse_symbols(rtxt))
    test_config()


if __name__ == "__main__":
    main()

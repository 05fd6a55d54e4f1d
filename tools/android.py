#!/usr/bin/env python3
"""Build steps that the Android Gradle plugin would do, for the Maven build, with Debian's aapt (v1).

  android.py unpack FRAMEWORK_APK TARGET
      libs and test-libs modules: each AAR in TARGET/aars gives its classes (classes.jar, libs/*.jar,
      META-INF/*.kotlin_module kept) to TARGET/classes, its assets/ to TARGET/aar-assets and its res/ to
      TARGET/aar-res/<aar>/res, rewritten so that aapt v1 links it; its package goes to TARGET/aar-res/<aar>/package.
  android.py resources FRAMEWORK_APK ROOT LIBS_TARGET TARGET
      app module: links ROOT/src/main/res (first, so it wins) with the libraries' res, and src/main/assets with
      the libraries' assets (TARGET/assets), into TARGET/resources.ap_,
      writes R.java for the app's package, com.app.argo.data, com.app.argo.common and every library package, and
      Robolectric's com/android/tools/test_config.properties (paths absolute).
"""
import os, re, shutil, subprocess, sys, zipfile

APP_PACKAGE = "com.app.argo.ayianapa"
EXTRA_PACKAGES = ["com.app.argo.data", "com.app.argo.common"]


def framework_attrs(apk):
    out = subprocess.run(["aapt", "dump", "resources", apk], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x[0-9a-f]+ android:attr/(\w+):", out))


def unzip_classes(jar_bytes, dest):
    import io
    with zipfile.ZipFile(io.BytesIO(jar_bytes)) as z:
        for n in z.namelist():
            if n.endswith("/") or n == "META-INF/MANIFEST.MF":
                continue
            p = os.path.join(dest, n)
            os.makedirs(os.path.dirname(p), exist_ok=True)
            with open(p, "wb") as f:
                f.write(z.read(n))


def unpack_aar(aar, classes, res_root, attrs):
    name = os.path.basename(aar)[:-4]
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        for n in names:
            if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                unzip_classes(z.read(n), classes)
            elif n.startswith("assets/") and not n.endswith("/"):
                p = os.path.join(os.path.dirname(res_root), "aar-assets", n[7:])
                os.makedirs(os.path.dirname(p), exist_ok=True)
                with open(p, "wb") as f:
                    f.write(z.read(n))
        files = {n[4:]: z.read(n) for n in names if n.startswith("res/") and not n.endswith("/")}
        if not files:
            return
        package = re.search(rb'package="([^"]+)"', z.read("AndroidManifest.xml")).group(1).decode()
    out = os.path.join(res_root, name)
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "package"), "w") as f:
        f.write(package)
    for rel, data in rewrite_res(files, attrs).items():
        p = os.path.join(out, "res", rel)
        os.makedirs(os.path.dirname(p), exist_ok=True)
        with open(p, "wb") as f:
            f.write(data)


def too_new(folder):
    m = re.search(r"-v(\d+)(-|$)", folder)
    return m is not None and int(m.group(1)) >= 30


def rewrite_res(files, attrs):
    """What aapt v1 can't read in a modern AAR's res/, rewritten (see PLAN.md, build facts)."""
    macros = {}
    for rel, data in files.items():
        if rel.startswith("values") and rel.endswith(".xml"):
            for m in re.finditer(rb'<macro name="([^"]+)">([^<]*)</macro>', data):
                macros[m.group(1)] = m.group(2).strip()
    out = {}
    for rel, data in files.items():
        folder = rel.split("/")[0]
        if too_new(folder):
            continue
        if rel.endswith(".xml"):
            data = re.sub(rb"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), data)
            data = rewrite_values(data, attrs) if folder.startswith("values") else rewrite_xml(data, attrs)
        out[rel] = data
    return out


def rewrite_values(data, attrs):
    data = re.sub(rb"<macro [^>]*>[^<]*</macro>", b"", data)
    data = re.sub(rb"<id\s+name=\"([^\"]+)\"\s*/>", rb'<item type="id" name="\1"/>', data)
    data = re.sub(rb"<id\s+name=\"([^\"]+)\"\s*>\s*</id>", rb'<item type="id" name="\1"/>', data)
    data = re.sub(rb'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  rb'<item type="dimen" format="fraction" name="\1">\2</item>', data)
    # style items for framework attributes that API 29 lacks
    data = re.sub(rb'<item name="android:(\w+)"[^>]*?(/>|>.*?</item>)',
                  lambda m: m.group(0) if m.group(1).decode() in attrs else b"", data, flags=re.S)

    def styleable(m):
        head, body = m.group(1), m.group(2)
        seen = set()

        def attr(a):
            whole = a.group(0)
            nm = re.search(rb'name="([^"]+)"', whole).group(1)
            if nm.startswith(b"android:"):
                short = nm[8:].decode()
                if short == "lStar":
                    nm, whole = b"android_lStar", b'<attr name="android_lStar" format="float"/>'
                elif short not in attrs:
                    return b""
                else:
                    whole = b'<attr name="' + nm + b'"/>'
            if nm in seen:
                return b""
            seen.add(nm)
            return whole
        body = re.sub(rb"<attr\b[^>]*?/>|<attr\b[^>]*?>.*?</attr>", attr, body, flags=re.S)
        return head + body + b"</declare-styleable>"
    return re.sub(rb"(<declare-styleable\b[^>]*>)(.*?)</declare-styleable>", styleable, data, flags=re.S)


def rewrite_xml(data, attrs):
    data = re.sub(rb'\s+android:(\w+)="[^"]*"',
                  lambda m: m.group(0) if m.group(1).decode() in attrs else b"", data)
    return data.replace(b'"@id/', b'"@+id/')


def unpack(apk, target):
    attrs = framework_attrs(apk)
    classes, res_root = os.path.join(target, "classes"), os.path.join(target, "aar-res")
    shutil.rmtree(res_root, ignore_errors=True)
    shutil.rmtree(os.path.join(target, "aar-assets"), ignore_errors=True)
    for aar in sorted(os.listdir(os.path.join(target, "aars"))):
        unpack_aar(os.path.join(target, "aars", aar), classes, res_root, attrs)


def resources(apk, root, libs_target, target):
    res_root = os.path.join(libs_target, "aar-res")
    libs = sorted(os.listdir(res_root))
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.abspath(os.path.join(root, "src", "main", "AndroidManifest.xml"))
    assets = os.path.abspath(os.path.join(target, "assets"))
    shutil.rmtree(assets, ignore_errors=True)
    for src in (os.path.join(libs_target, "aar-assets"), os.path.join(root, "src", "main", "assets")):
        if os.path.isdir(src):
            shutil.copytree(src, assets, dirs_exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", apk,
           "-S", os.path.join(root, "src", "main", "res")]
    for lib in libs:
        cmd += ["-S", os.path.join(res_root, lib, "res")]
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    ap = os.path.abspath(os.path.join(target, "resources.ap_"))
    cmd += ["-J", gen, "-F", ap]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit("aapt failed:\n" + r.stderr[-20000:])
    # The app's R holds every id; every other package gets an R whose classes extend the app's, so that its
    # fields resolve to the same values without compiling dozens of copies.
    app_r = os.path.join(gen, *APP_PACKAGE.split("."), "R.java")
    text = open(app_r).read()
    inner = re.findall(r"public static final class (\w+) \{", text)
    with open(app_r, "w") as f:
        f.write(text.replace("public static final class ", "public static class "))
    packages = set(EXTRA_PACKAGES)
    for lib in libs:
        packages.add(open(os.path.join(res_root, lib, "package")).read().strip())
    packages.discard(APP_PACKAGE)
    for pkg in sorted(packages):
        d = os.path.join(gen, *pkg.split("."))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, "R.java"), "w") as f:
            f.write("package %s;\n\npublic final class R {\n" % pkg)
            for c in inner:
                f.write("    public static final class %s extends %s.R.%s {}\n" % (c, APP_PACKAGE, c))
            f.write("}\n")
    cfg = os.path.join(target, "generated-test-resources", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n"
                "android_custom_package=%s\n" % (ap, manifest, assets, APP_PACKAGE))


if __name__ == "__main__":
    if sys.argv[1] == "unpack":
        unpack(*sys.argv[2:4])
    else:
        resources(*sys.argv[2:6])

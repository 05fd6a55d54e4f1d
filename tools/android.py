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
      Robolectric's com/android/tools/test_config.properties (paths absolute). It also generates a view binding
      class for each layout of src/main/res/layout, as the Android build would (see bindings()).
"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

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
        manifest = z.read("AndroidManifest.xml")
        package = re.search(rb'package="([^"]+)"', manifest).group(1).decode()
    out = os.path.join(res_root, name)
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "AndroidManifest.xml"), "wb") as f:
        f.write(manifest)
    if not files:
        return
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
    """What aapt v1 can't read in a modern AAR's res/, rewritten."""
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
    os.makedirs(res_root, exist_ok=True)
    for aar in sorted(os.listdir(os.path.join(target, "aars"))):
        unpack_aar(os.path.join(target, "aars", aar), classes, res_root, attrs)


def merge_manifests(app_manifest, res_root, target):
    """The app's manifest with the libraries' permissions and components added, as the Android build's manifest
    merger does: a component several libraries declare gets all their meta-data; what the app declares itself,
    or a library marks tools:node="remove", stays as the app has it."""
    text = open(app_manifest, encoding="utf-8").read()
    package = re.search(r'package="([^"]+)"', text).group(1)
    names = set(re.findall(r'android:name="([^"]+)"', text))
    perms, components = [], {}
    for lib in sorted(os.listdir(res_root)):
        path = os.path.join(res_root, lib, "AndroidManifest.xml")
        if not os.path.exists(path):
            continue
        lib_text = open(path, encoding="utf-8").read().replace("${applicationId}", package)
        for m in re.finditer(r"<uses-permission\b[^>]*/>", lib_text):
            name = re.search(r'android:name="([^"]+)"', m.group(0)).group(1)
            if name not in names:
                names.add(name)
                perms.append(re.sub(r'\s+tools:\w+="[^"]*"', "", m.group(0)))
        app = re.search(r"<application\b[^>]*?(/>|>(.*)</application>)", lib_text, re.S)
        body = app.group(2) if app and app.group(2) else ""
        for m in re.finditer(r"<(activity|service|provider|receiver|meta-data)\b([^>]*?)(/>|>(.*?)</\1>)", body, re.S):
            name = re.search(r'android:name="([^"]+)"', m.group(2)).group(1)
            if 'tools:node="remove"' in m.group(0) or (name in names and name not in components):
                continue
            names.add(name)
            head = re.sub(r'\s+tools:\w+="[^"]*"', "", m.group(2))
            inner = [re.sub(r'\s+tools:\w+="[^"]*"', "", i) for i in
                     re.findall(r"<[\w-]+\b[^>]*?(?:/>|>.*?</[\w-]+>)", m.group(4) or "", re.S)]
            if name in components:
                components[name][2].extend(i for i in inner if i not in components[name][2])
            else:
                components[name] = (m.group(1), head, inner)
    parts = ["        <%s%s>\n%s\n        </%s>" % (tag, head, "\n".join("            " + i for i in inner), tag)
             for tag, head, inner in components.values()]
    text = text.replace("<application", "\n    ".join(perms) + "\n\n    <application", 1)
    if "</application>" not in text:
        text = re.sub(r"(<application\b[^>]*?)\s*/>", r"\1>\n    </application>", text, count=1)
    text = text.replace("</application>", "\n".join(parts) + "\n    </application>", 1)
    out = os.path.abspath(os.path.join(target, "AndroidManifest.xml"))
    with open(out, "w", encoding="utf-8") as f:
        f.write(text)
    return out


def resources(apk, root, libs_target, target):
    res_root = os.path.join(libs_target, "aar-res")
    libs = sorted(d for d in os.listdir(res_root) if os.path.isdir(os.path.join(res_root, d, "res")))
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = merge_manifests(os.path.join(root, "src", "main", "AndroidManifest.xml"), res_root, target)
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
    bindings(root, gen)
    cfg = os.path.join(target, "generated-test-resources", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n"
                "android_custom_package=%s\n" % (ap, manifest, assets, APP_PACKAGE))


ANDROID_NS = "{http://schemas.android.com/apk/res/android}"
TOOLS_NS = "{http://schemas.android.com/tools}"


def camel(name, upper=False):
    parts = re.split(r"[_.]", name)
    s = parts[0] + "".join(p[:1].upper() + p[1:] for p in parts[1:])
    return s[:1].upper() + s[1:] if upper else s


def view_type(tag):
    if "." in tag:
        return tag
    if tag in ("View", "ViewGroup", "ViewStub", "SurfaceView", "TextureView"):
        return "android.view." + tag
    if tag == "WebView":
        return "android.webkit.WebView"
    return "android.widget." + tag


def bindings(root, gen):
    """One ViewBinding class per layout (as the Android build's view binding does): a final field for each view
    with an id, in the package the sources import the class from (com.app.argo.ayianapa.databinding when none).
    A layout whose binding class the sources already hold, or marked tools:viewBindingIgnore, gets none."""
    src = os.path.join(root, "src", "main", "java")
    imported, declared = {}, set()
    for d, _, files in os.walk(src):
        for f in files:
            text = open(os.path.join(d, f), encoding="utf-8").read()
            for pkg, cls in re.findall(r"^import\s+(com\.app\.argo[\w.]*\.databinding)\.(\w+Binding)\b", text, re.M):
                imported.setdefault(cls, pkg)
            if re.search(r"(class|interface)\s+\w+Binding\b", text):
                declared.add(os.path.splitext(f)[0])
    layouts = os.path.join(root, "src", "main", "res", "layout")
    classes = {}
    for f in sorted(os.listdir(layouts)) if os.path.isdir(layouts) else []:
        if f.endswith(".xml"):
            cls = camel(f[:-4], True) + "Binding"
            classes[f[:-4]] = (imported.get(cls, APP_PACKAGE + ".databinding"), cls)
    for layout, (pkg, cls) in classes.items():
        if cls in declared:
            continue
        tree = ET.parse(os.path.join(layouts, layout + ".xml")).getroot()
        if tree.get(TOOLS_NS + "viewBindingIgnore") == "true":
            continue
        fields = []
        for el in tree.iter():
            vid = el.get(ANDROID_NS + "id") or ""
            m = re.match(r"@\+?id/(\w+)$", vid)
            if not m or el is tree:
                continue
            if el.tag == "include":
                inc = el.get("layout").split("/")[1]
                fields.append((camel(m.group(1)), m.group(1), ".".join(classes[inc]), True))
            else:
                fields.append((camel(m.group(1)), m.group(1), view_type(el.tag), False))
        fields.sort(key=lambda f: f[0])
        root_type = view_type(tree.tag)
        out = ["// Generated by tools/android.py from res/layout/%s.xml; do not edit." % layout,
               "package %s;" % pkg, "",
               "import android.view.LayoutInflater;", "import android.view.View;", "import android.view.ViewGroup;",
               "import androidx.viewbinding.ViewBinding;", "import androidx.viewbinding.ViewBindings;",
               "import %s.R;" % APP_PACKAGE, "",
               "public final class %s implements ViewBinding {" % cls,
               "  private final %s rootView;" % root_type]
        out += ["  public final %s %s;" % (t, n) for n, _, t, _ in fields]
        params = ", ".join(["%s rootView" % root_type] + ["%s %s" % (t, n) for n, _, t, _ in fields])
        out += ["", "  public %s(%s) {" % (cls, params), "    this.rootView = rootView;"]
        out += ["    this.%s = %s;" % (n, n) for n, _, _, _ in fields]
        out += ["  }", "", "  @Override", "  public %s getRoot() {" % root_type, "    return rootView;", "  }", "",
                "  public static %s inflate(LayoutInflater inflater) {" % cls,
                "    return inflate(inflater, null, false);", "  }", "",
                "  public static %s inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {" % cls,
                "    View root = inflater.inflate(R.layout.%s, parent, false);" % layout,
                "    if (attachToParent) {", "      parent.addView(root);", "    }", "    return bind(root);", "  }", "",
                "  public static %s bind(View rootView) {" % cls]
        if not fields:
            out += ["    return new %s((%s) rootView);" % (cls, root_type), "  }", "}", ""]
        else:
            out += ["    int id;", "    missingId: {"]
        for n, rid, t, inc in fields if fields else []:
            out.append("      id = R.id.%s;" % rid)
            if inc:
                out += ["      View %sView = ViewBindings.findChildViewById(rootView, id);" % n,
                        "      if (%sView == null) {" % n, "        break missingId;", "      }",
                        "      %s %s = %s.bind(%sView);" % (t, n, t, n)]
            else:
                out += ["      %s %s = ViewBindings.findChildViewById(rootView, id);" % (t, n),
                        "      if (%s == null) {" % n, "        break missingId;", "      }"]
        if fields:
            out += ["      return new %s(%s);" % (cls, ", ".join(["(%s) rootView" % root_type] + [n for n, _, _, _ in fields])),
                    "    }", "    String missingId = rootView.getResources().getResourceName(id);",
                    "    throw new NullPointerException(\"Missing required view with ID: \".concat(missingId));", "  }", "}", ""]
        d = os.path.join(gen, *pkg.split("."))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, cls + ".java"), "w") as f:
            f.write("\n".join(out))


if __name__ == "__main__":
    if sys.argv[1] == "unpack":
        unpack(*sys.argv[2:4])
    else:
        resources(*sys.argv[2:6])

#!/usr/bin/env python3
"""Packages the resources with Debian's aapt and writes R for the app and its libraries.

Usage: aapt.py APP_DIR ROOT_DIR   (AAPT_OUT=dir writes there instead of APP_DIR/target/aapt)
The libraries' res/ (exploded by android-deps) pass through a sanitizer first, since aapt 1 only reads the
resource syntax of about 2020. The app's R is net.wellavik.launcher.R; every other package whose R the code
names, and every library, gets an R whose nested classes extend the app's (its fields are the app's)."""
import os, re, shutil, subprocess, sys, glob

app, root = sys.argv[1], sys.argv[2]
out = os.environ.get('AAPT_OUT') or os.path.join(app, 'target', 'aapt')
aars = os.path.join(root, 'android-deps', 'target', 'aars')
src = os.path.join(root, 'src', 'main')
MAIN = 'net.wellavik.launcher'
TYPES = ('anim animator array attr bool color dimen drawable font fraction id integer interpolator layout menu '
         'mipmap plurals raw string style styleable transition xml').split()

shutil.rmtree(out, ignore_errors=True)
gen = os.path.join(out, 'gen')
os.makedirs(gen)


def sanitize(res_in, res_out):
    macros = {}
    for v in glob.glob(res_in + '/values*/*.xml'):
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(v, encoding='utf-8').read()))
    for d in sorted(os.listdir(res_in)):
        m = re.search(r'-v(\d+)$', d)
        if m and int(m.group(1)) > 29:
            continue
        os.makedirs(os.path.join(res_out, d), exist_ok=True)
        for f in os.listdir(os.path.join(res_in, d)):
            p, q = os.path.join(res_in, d, f), os.path.join(res_out, d, f)
            if not f.endswith('.xml'):
                shutil.copy(p, q)
                continue
            t = open(p, encoding='utf-8').read()
            t = re.sub(r'<!--.*?-->', '', t, flags=re.S)
            if d.startswith('values'):
                t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
                t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)
                t = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', t)
                t = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', t)
                t = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', t)
                t = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', t)
                t = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', t)

                def dedupe(m):
                    kept = {}
                    for a in re.findall(r'<attr\b[^>]*?(?:/>|>.*?</attr>)', m.group(2), re.S):
                        n = re.search(r'name="([^"]+)"', a).group(1)
                        if len(a) > len(kept.get(n, '')):
                            kept[n] = a
                    return m.group(1) + '\n'.join(kept.values()) + m.group(3)
                t = re.sub(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', dedupe, t, flags=re.S)
            if '@macro/' in t:
                t = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], t)
            if not d.startswith('values'):
                t = t.replace('"@id/', '"@+id/')
                t = re.sub(r'\s+android:lStar="[^"]*"', '', t)
            open(q, 'w', encoding='utf-8').write(t)


libs = []  # (package, R.txt)
res_dirs = [os.path.join(src, 'res')]
for a in sorted(glob.glob(os.path.join(aars, '*'))):
    man = os.path.join(a, 'AndroidManifest.xml')
    pkg = re.search(r'package="([^"]+)"', open(man).read()).group(1) if os.path.exists(man) else None
    if pkg and os.path.exists(os.path.join(a, 'R.txt')):
        libs.append((pkg, os.path.join(a, 'R.txt')))
    # The old support library (pulled in by libraries of its time) keeps its classes; its resources
    # are AndroidX's under the same names, so its R takes the app's fields and its res/ is left out.
    old_support = (pkg or '').startswith(('android.support.', 'android.arch.'))
    if not old_support and os.path.isdir(os.path.join(a, 'res')) and os.listdir(os.path.join(a, 'res')):
        d = os.path.join(out, 'libres', os.path.basename(a))
        sanitize(os.path.join(a, 'res'), d)
        res_dirs.append(d)

cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-I', '/usr/share/android-framework-res/framework-res.apk', '-M', os.path.join(src, 'AndroidManifest.xml'),
       '-F', os.path.join(out, 'app.apk'), '-J', gen]
for d in res_dirs:
    cmd += ['-S', d]
if os.path.isdir(os.path.join(src, 'assets')):
    cmd += ['-A', os.path.join(src, 'assets')]
subprocess.run(cmd, check=True)

main_r = os.path.join(gen, *MAIN.split('.'), 'R.java')
text = open(main_r).read()
text = re.sub(r'public static final class (\w+)', r'public static class \1', text)
open(main_r, 'w').write(text)
fields = {}  # type -> set of names in the app's R
for t, body in re.findall(r'public static class (\w+) \{(.*?)\n    \}', text, re.S):
    fields[t] = set(re.findall(r'public static final int(?:\[\])? (\w+)', body))


def write_r(pkg, extra):
    """extra: type -> list of (java type, name, value) that the app's R lacks."""
    if pkg == MAIN:
        return
    path = os.path.join(gen, *pkg.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    body = []
    for t in sorted(set(fields) | set(extra)):
        members = ''.join(f'\n        public static {jt} {n} = {v};' for jt, n, v in extra.get(t, []))
        sup = f' extends {MAIN}.R.{t}' if t in fields else ''
        body.append(f'    public static class {t}{sup} {{{members}\n    }}')
    open(path, 'w').write(f'package {pkg};\n\npublic final class R {{\n' + '\n'.join(body) + '\n}\n')


for pkg, rtxt in libs:
    extra = {}
    names = {}
    for line in open(rtxt):
        p = line.split(None, 3)
        if len(p) < 4:
            continue
        jt, t, n = p[0], p[1], p[2]
        names.setdefault(t, set()).add(n)
        if n not in fields.get(t, ()):
            alias = n.replace('_android_lStar', '_lStar')
            if alias != n and alias in fields.get(t, ()):
                extra.setdefault(t, []).append(('int', n, f'{MAIN}.R.{t}.{alias}'))
            else:
                extra.setdefault(t, []).append(('int[]' if jt == 'int[]' else 'int', n, 'new int[0]' if jt == 'int[]' else '0'))
    write_r(pkg, extra)

# The app's own packages whose R the code names (imported, written out, or used unqualified in the package).
tree = os.path.join(src, 'java')
own = {os.path.relpath(os.path.dirname(p), tree).replace(os.sep, '.') for p in glob.glob(tree + '/**/R.*', recursive=True)}
lib_pkgs = {p for p, _ in libs}
wanted = set()
type_re = '|'.join(TYPES)
for p in glob.glob(tree + '/**/*.*', recursive=True):
    if not p.endswith(('.kt', '.java')):
        continue
    t = open(p, encoding='utf-8', errors='replace').read()
    wanted.update(re.findall(r'^import ([\w.]+)\.R(?:\.\w+)?;?\s*$', t, re.M))
    wanted.update(re.findall(r'\b((?:[a-z]\w*\.)+[a-z]\w*)\.R\.(?:' + type_re + r')\b', t))
    if re.search(r'(?<![\w.])R\.(?:' + type_re + r')\b', t) and not re.search(r'^import [\w.]+\.R\b', t, re.M):
        m = re.search(r'^package ([\w.]+)', t, re.M)
        if m:
            wanted.add(m.group(1))
for pkg in sorted(wanted - own - lib_pkgs):
    if pkg != 'android' and not pkg.startswith(('android.', 'java.', 'kotlin.')):
        write_r(pkg, {})

cfg = os.path.join(out, 'test-config', 'com', 'android', 'tools')
os.makedirs(cfg)
open(os.path.join(cfg, 'test_config.properties'), 'w').write(
    f'android_resource_apk={os.path.abspath(os.path.join(out, "app.apk"))}\n'
    f'android_merged_manifest={os.path.abspath(os.path.join(src, "AndroidManifest.xml"))}\n'
    f'android_custom_package={MAIN}\n')

# What the data-binding compiler generates for the app: the entry point DataBindingUtil instantiates,
# a MergedDataBinderMapper holding the app's own mapper (written while that mapper is in the build).
if os.path.exists(os.path.join(app, 'target', 'src-in', *MAIN.split('.'), 'DataBinderMapperImpl.java')):
    os.makedirs(os.path.join(gen, 'androidx', 'databinding'), exist_ok=True)
    open(os.path.join(gen, 'androidx', 'databinding', 'DataBinderMapperImpl.java'), 'w').write(
        'package androidx.databinding;\n\npublic class DataBinderMapperImpl extends MergedDataBinderMapper {\n'
        f'  DataBinderMapperImpl() {{\n    addMapper(new {MAIN}.DataBinderMapperImpl());\n  }}\n}}\n')

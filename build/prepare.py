#!/usr/bin/env python3
"""Build step run by Maven in the initialize phase.

1. Copies src/main/java to target/src-build, leaving out the files that README.md lists as outside the build.
2. Unpacks every AAR that Maven copied to target/aar: its classes go to target/classes, its res is made readable
   for Debian's AAPT 1 (see the rewrites below).
3. Runs aapt once over the app's res (its navigation graphs as xml resources aliased as navigation ones, which AAPT 1
   cannot read) and every AAR's res: R.java for each package, and target/resources.ap_.
4. Writes com/android/tools/test_config.properties for Robolectric's binary resource mode.
"""
import os, re, shutil, subprocess, sys, zipfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(root, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_R_PACKAGES = ['com.evbenix', 'ca.belvero.mobile', 'com.quanelor.remotedatasource']


def outside_build():
    text = open(os.path.join(root, 'README.md'), encoding='utf-8').read()
    part = text.split('## Files outside the build', 1)[1].split('\n## ', 1)[0]
    return set(re.findall(r'^- `src/main/java/([^`]+)`', part, re.M))


def copy_sources():
    src, dst = os.path.join(root, 'src/main/java'), os.path.join(target, 'src-build')
    shutil.rmtree(dst, ignore_errors=True)
    skip = outside_build()
    for d, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), src)
            if rel not in skip:
                os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
                shutil.copy2(os.path.join(d, f), os.path.join(dst, rel))


def fix_res(res):
    """The rewrites that AAPT 1 needs on resources made for AAPT 2."""
    for d in os.listdir(res):
        m = re.search(r'-v(\d+)(-|$)', d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    for d, _, files in os.walk(res):
        for f in files:
            if not f.endswith('.xml'):
                continue
            p = os.path.join(d, f)
            s = open(p, encoding='utf-8').read()
            o = s
            s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<id name="([^"]+)"></id>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'(<attr[^>]*?) format="[^"]*"([^>]*name="android:)', r'\1\2', s)
            s = re.sub(r'(<attr[^>]*name="android:[^"]*")\s+format="[^"]*"', r'\1', s)
            s = re.sub(r'<dimen name="([^"]+)">([-\d.]+%)</dimen>',
                       r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
            s = re.sub(r'<font name="([^"]+)">([^<]*)</font>', r'<item name="\1" type="font">\2</item>', s)
            s = s.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
            if os.path.basename(d).startswith('layout'):
                s = s.replace('"@id/', '"@+id/')
            s = dedupe_styleable_attrs(s)
            if s != o:
                open(p, 'w', encoding='utf-8').write(s)


def dedupe_styleable_attrs(s):
    def one(m):
        seen, out = set(), []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr name="([^"]+)"', line)
            if a and a.group(1) in seen and line.strip().endswith('/>'):
                continue
            if a:
                seen.add(a.group(1))
            out.append(line)
        return '\n'.join(out)
    return re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', one, s, flags=re.S)


def unpack_aars():
    res_dirs, packages = [], []
    aar_dir, x_dir = os.path.join(target, 'aar'), os.path.join(target, 'aar-x')
    classes = os.path.join(target, 'classes')
    os.makedirs(classes, exist_ok=True)
    for aar in sorted(os.listdir(aar_dir)) if os.path.isdir(aar_dir) else []:
        out = os.path.join(x_dir, aar[:-4])
        if not os.path.isdir(out):
            zipfile.ZipFile(os.path.join(aar_dir, aar)).extractall(out)
            if os.path.isdir(os.path.join(out, 'res')):
                fix_res(os.path.join(out, 'res'))
        jars = [os.path.join(out, 'classes.jar')]
        libs = os.path.join(out, 'libs')
        jars += [os.path.join(libs, j) for j in os.listdir(libs)] if os.path.isdir(libs) else []
        for j in jars:
            if os.path.isfile(j):
                with zipfile.ZipFile(j) as z:
                    for n in z.namelist():
                        if (n.endswith('.class') and not n.startswith('META-INF/')) or n.endswith('.kotlin_module'):
                            z.extract(n, classes)
        man = open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read()
        packages.append(re.search(r'package="([^"]+)"', man).group(1))
        res = os.path.join(out, 'res')
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
    return res_dirs, packages


def app_res():
    """AAPT 1 knows no res/navigation: the graphs go in as xml resources, each aliased as a navigation resource."""
    src, dst = os.path.join(root, 'src/main/res'), os.path.join(target, 'res-app')
    shutil.rmtree(dst, ignore_errors=True)
    shutil.copytree(src, dst, ignore=shutil.ignore_patterns('navigation'))
    nav = os.path.join(src, 'navigation')
    graphs = sorted(f[:-4] for f in os.listdir(nav) if f.endswith('.xml')) if os.path.isdir(nav) else []
    if graphs:
        os.makedirs(os.path.join(dst, 'xml'), exist_ok=True)
        for g in graphs:
            shutil.copy2(os.path.join(nav, g + '.xml'), os.path.join(dst, 'xml', g + '.xml'))
        with open(os.path.join(dst, 'values', 'navigation_graphs.xml'), 'w') as f:
            f.write('<resources>\n%s</resources>\n' % ''.join(
                '    <item name="%s" type="navigation">@xml/%s</item>\n' % (g, g) for g in graphs))
    return dst


def run_aapt(res_dirs, packages):
    gen = os.path.join(target, 'generated-sources/r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', os.path.join(root, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
           '-S', app_res()]
    for r in res_dirs:
        cmd += ['-S', r]
    extra = sorted(set(packages + APP_R_PACKAGES))
    cmd += ['--extra-packages', ':'.join(extra), '-J', gen, '-F', os.path.join(target, 'resources.ap_')]
    subprocess.run(cmd, check=True)


def test_config():
    d = os.path.join(target, 'test-classes/com/android/tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(root, 'src/main/AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(target, 'resources.ap_'))
        f.write('android_custom_package=com.alsavia\n')


if __name__ == '__main__':
    copy_sources()
    run_aapt(*unpack_aars())
    test_config()

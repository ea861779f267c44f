#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes into target/classes), links their
# res/ with the app's through Debian's aapt (v1), writes R for the app and for each AAR's package,
# and tells Robolectric where the linked resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
packages=()
res_args=()
for f in "$T"/aars/*.aar; do
  n=$(basename "$f" .aar)
  d="$T/aar/$n"
  mkdir -p "$d"
  unzip -q -o "$f" -d "$d" 'classes.jar' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true
  if [ -f "$d/classes.jar" ]; then
    unzip -q -o "$d/classes.jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true
  fi
  if [ -d "$d/res" ]; then
    # aapt v1 knows the resources of API 29 only: drop newer qualifiers and attributes.
    find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
    python3 - "$d/res" <<'PY'
import os, re, sys
macros, files = {}, []
for root, _, names in os.walk(sys.argv[1]):
    files += [os.path.join(root, n) for n in names if n.endswith('.xml')]
for f in files:
    macros.update(re.findall(r'<macro name="([^"]*)">([^<]*)</macro>', open(f, encoding='utf-8').read()))
for f in files:
    t = open(f, encoding='utf-8').read()
    u = re.sub(r'\s*<macro name="[^"]*">[^<]*</macro>', '', t)
    u = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], u)
    u = re.sub(r'<id name="([^"]*)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', u)
    u = re.sub(r'<attr format="[^"]*" name="(android:[^"]*)"', r'<attr name="\1"', u)
    u = re.sub(r'\n[^\n]*android:lStar[^\n]*', '', u)
    u = re.sub(r'<dimen name="([^"]*)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', u)
    if '/layout' in f:
        u = u.replace('"@id/', '"@+id/')
    if u != t:
        open(f, 'w', encoding='utf-8').write(u)
PY
    res_args+=(-S "$d/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  if [ -n "$p" ] && [ -d "$d/res" ]; then packages+=("$p"); fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$FW" --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.huawei.educenter.wear
PROPS

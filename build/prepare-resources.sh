#!/usr/bin/env bash
# Build step (generate-sources): unpack the AARs that Maven copied to target/aars, put their classes
# into target/classes, link the app's and the AARs' resources with Debian's aapt (R.java for every
# package plus the resource APK that Robolectric reads), and stage the .kt files that are not on the
# pom's exclude list (argument 1, comma separated Ant patterns relative to src/main/java).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
excludes="${1:-}"
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$target/classes" "$target/aars-unpacked" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

res_dirs=()
packages=(com.jalriria.sdk net.zenvevik.android)
for aar in "$target"/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$target/aars-unpacked/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -e "$jar" ] && { unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*' || [ $? -eq 11 ]; }
  done
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_dirs+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
# Robolectric loads test classes from target/classes too; never keep an AAR's own R.
find "$target/classes" -path '*/R.class' -o -path '*/R\$*.class' | xargs -r rm -f

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_dirs[@]}" -A "$base/src/main/assets" \
  -I "$framework" --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=ro.velverex.android.jalriria
PROPS

# The sources in the build: links to every .java and .kt file under src/main/java that the exclude
# list does not match, in target/build-sources, the pom's source directory (javac and kotlinc).
rm -rf "$target/build-sources"; mkdir -p "$target/build-sources"
python3 - "$base/src/main/java" "$target/build-sources" "$excludes" <<'PY'
import os, re, sys
src, out, pats = sys.argv[1], sys.argv[2], [p.strip() for p in sys.argv[3].split(',') if p.strip()]
def rx(p):
    r, i = '', 0
    while i < len(p):
        if p.startswith('**/', i): r += '(?:.*/)?'; i += 3
        elif p.startswith('**', i): r += '.*'; i += 2
        elif p[i] == '*': r += '[^/]*'; i += 1
        elif p[i] == '?': r += '[^/]'; i += 1
        else: r += re.escape(p[i]); i += 1
    return re.compile(r + '$')
rxs = [rx(p) for p in pats]
for d, _, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(d, f), src)
        if f.endswith(('.java', '.kt')) and not any(r.match(rel) for r in rxs):
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            os.symlink(os.path.join(src, rel), os.path.join(out, rel))
PY

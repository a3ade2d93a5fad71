#!/bin/bash
# Runs in Maven's generate-sources phase (see pom.xml).
#  1. puts the classes of every unpacked AAR (classes.jar, libs/*.jar) into target/classes,
#     which is on javac's, surefire's and exec:java's class path;
#  2. runs Debian's aapt over src/main/res plus each AAR's res/ folder: R.java for the app
#     and for every library package, and a resources apk (with assets) for Robolectric;
#  3. writes com/android/tools/test_config.properties, which Robolectric reads.
set -euo pipefail
base="$1"                       # ${project.basedir}
target="$base/target"
aars="$target/aar"
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$framework" ] || {
  echo "needs Debian's aapt and android-framework-res: apt-get install -y aapt android-framework-res" >&2; exit 1; }

mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res_args=(-S "$base/src/main/res")
for a in "$aars"/*.aar; do           # unzip each AAR once into target/aar/<name>/
  d="${a%.aar}"
  [ -d "$d" ] && continue
  unzip -qo "$a" -d "$d"
  # aapt2-era values that Debian's aapt (v1) rejects: <id name=..> tags, and a format= on a
  # reference to a framework attr inside a declare-styleable
  if compgen -G "$d/res/values*/*.xml" >/dev/null; then
    sed -i -e 's/<id name=/<item type="id" name=/g' \
           -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
           -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' "$d"/res/values*/*.xml
  fi
  # aapt v1 wants an id declared before a layout refers to it with @id/: declare all of R.txt's ids
  if [ -s "$d/R.txt" ] && grep -q '^int id ' "$d/R.txt"; then
    mkdir -p "$d/res/values"
    { echo '<resources>'
      sed -n 's/^int id \([^ ]*\) .*/  <item type="id" name="\1"\/>/p' "$d/R.txt"
      echo '</resources>'; } > "$d/res/values/aapt1-ids.xml"
  fi
done
pkgs=()
for d in "$aars"/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$target/classes"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "${d}res")
  fi
  # a library needs its own R class when its R.txt lists any resource
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
cmd=(aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_")
printf '%q ' "${cmd[@]}" > "$target/aapt-command.txt"
"${cmd[@]}"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.soltanex.swahilibible
PROPS

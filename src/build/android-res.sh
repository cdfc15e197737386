#!/usr/bin/env bash
# Android resource step for a Maven build (run by exec-maven-plugin in generate-sources, see pom.xml).
#   in : target/aar-main.txt  ':'-separated AAR files, compile+runtime scope, in Maven's order
#        target/aar-provided.txt  ':'-separated AAR files needed to compile only (classes, no resources)
#        target/aar-test.txt  ':'-separated AAR files that are test-only (androidx.test:monitor, ...)
#   out: AAR classes.jar (+ libs/*.jar) unzipped into target/classes (main) or target/test-classes (test)
#        target/generated-sources/r/**/R.java  app R + one R per AAR package with a non-empty R.txt
#        target/resources.ap_                  resources.arsc + compiled XML + assets, built by aapt v1
#        target/test-classes/com/android/tools/test_config.properties   read by Robolectric
# Optional environment:
#   EXTRA_R   ':'-separated extra packages that get a copy of R (e.g. an app sub-package)
#   SHADOW_R  ':'-separated packages whose hand-written R.java the pom excludes from compilation
#             (maven-compiler-plugin <excludes>); their generated R.java is moved to
#             target/generated-sources/r/_shadowed/<pkg path>/R.java so the exclude does not hit it.
set -euo pipefail
BASE=$(cd "${1:-.}" && pwd)
T=$BASE/target
MANIFEST=$BASE/src/main/AndroidManifest.xml
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    echo "android-res.sh: installing Debian's aapt and android-framework-res" >&2
    apt-get update -qq >&2 && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >&2
  else
    echo "android-res.sh: needs: apt-get install -y aapt android-framework-res" >&2; exit 1
  fi
fi
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

AAR=$T/aar
R_OUT=$T/generated-sources/r
rm -rf "$AAR" "$R_OUT"
mkdir -p "$AAR" "$R_OUT" "$T/classes" "$T/test-classes/com/android/tools"

unpack() { # $1 list file, $2 main|test, $3 class output dir
  local n=0 f d j files=()
  [ -s "$1" ] && { IFS=: read -r -a files < "$1" || true; }
  for f in ${files[@]+"${files[@]}"}; do
    n=$((n + 1)); d=$AAR/$2/$(printf %03d $n)-$(basename "$f" .aar)
    mkdir -p "$d" && unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$3"
    done
  done
  rm -f "$3/META-INF/MANIFEST.MF"
}
unpack "$T/aar-main.txt" main "$T/classes"
unpack "$T/aar-test.txt" test "$T/test-classes"
unpack "$T/aar-provided.txt" provided "$T/classes"

# aapt2-era syntax in AAR resources that aapt v1 rejects; rewritten in the unpacked copies only:
#   <id name="x"/>                          -> <item type="id" name="x"/>   (lifecycle 2.3, savedstate 1.1)
#   <attr format=".." name="android:x"/>    -> <attr name="android:x"/>     (constraintlayout 2.x)
#   <dimen name="x">30%</dimen>             -> <item type="dimen" format="fraction"> (material 1.6)
#   res/*-v30.. directories are dropped: they need API 30+ framework symbols (@android:color/system_*,
#   android:lStar) that Debian's API-29 framework-res lacks; the lower-API variants are used instead.
find "$AAR/main" -maxdepth 3 -path '*/res/*' -type d -regex '.*-v3[0-9]' -exec rm -rf {} +
find "$AAR/main" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"( */>|>[^<]*</id>)#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
  -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
# aapt v1 rejects a forward @id/x reference to an @+id/x declared later in the same layout
# (material 1.3+): declare every @+id up front in a generated, lowest-precedence values file.
mkdir -p "$AAR/ids/res/values"
{ echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$BASE/src/main/res" "$AAR"/main/*/res 2>/dev/null | sed 's#@+id/##' | sort -u \
    | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$AAR/ids/res/values/ids.xml"

# -S order = precedence: app first, then AARs in Maven's order (the pom lists dependents first)
RES=(-S "$BASE/src/main/res")
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
PKGS=()
for d in "$AAR"/main/*/; do
  [ -d "${d}res" ] && RES+=(-S "${d}res")
  [ -n "$(ls -A "${d}assets" 2>/dev/null)" ] && ASSETS+=(-A "${d}assets")
  if [ -s "${d}R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)
    [ "$p" != "$APP_PKG" ] && PKGS+=("$p")
  fi
done
RES+=(-S "$AAR/ids/res")
[ -n "${EXTRA_R:-}" ] && IFS=: read -r -a more <<< "$EXTRA_R" && PKGS+=("${more[@]}")
EXTRA=$(printf '%s\n' ${PKGS[@]+"${PKGS[@]}"} | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FW" "${RES[@]}" ${ASSETS[@]+"${ASSETS[@]}"} \
  -J "$R_OUT" --extra-packages "$EXTRA" --output-text-symbols "$T" \
  -F "$T/resources.ap_"

if [ -n "${SHADOW_R:-}" ]; then
  IFS=: read -r -a shadow <<< "$SHADOW_R"
  for p in "${shadow[@]}"; do
    mkdir -p "$R_OUT/_shadowed/${p//.//}"
    mv "$R_OUT/${p//.//}/R.java" "$R_OUT/_shadowed/${p//.//}/R.java"
  done
fi

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
EOF

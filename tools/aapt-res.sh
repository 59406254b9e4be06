#!/bin/bash
# aapt-res.sh BUILD_DIR BASEDIR PACKAGE : link this module's res with the res of every unpacked AAR in BUILD_DIR/aars (aapt v1, API-29 framework-res)
# Output: BUILD_DIR/generated-sources/r (R.java for the module and each AAR package), BUILD_DIR/res/resources.ap_,
#         BUILD_DIR/test-classes/com/android/tools/test_config.properties (read by Robolectric)
set -euo pipefail
B=$1; BASE=$2; PKG=$3
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
N=$B/res/normalized; rm -rf $B/res $B/generated-sources/r $B/aars
# unzip every AAR that maven-dependency-plugin:copy put in target/aar-files (names without versions)
for f in $B/aar-files/*.aar; do mkdir -p $B/aars/$(basename $f .aar); unzip -qo $f -d $B/aars/$(basename $f .aar); done
 mkdir -p $N $B/generated-sources/r $B/test-classes/com/android/tools
norm() { # copy a res/ dir and rewrite what aapt v1 rejects
  cp -r "$1" "$2"
  find "$2" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
  find "$2" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
}
S=(-S $BASE/src/main/res); P=()
TEST_ONLY=" monitor "   # AARs whose classes go to test-classes only
CLASSES_ONLY=" support-compat "   # AARs whose res must not be linked (support-compat redefines core's attrs)
for d in $B/aars/*/; do
  a=$(basename $d)
  # put the AAR's classes where javac, kotlinc and surefire already look: the output directories
  dest=$B/classes; [[ "$TEST_ONLY" == *" $a "* ]] && dest=$B/test-classes
  mkdir -p $dest
  for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && { unzip -qo "$j" -d $dest -x "META-INF/MANIFEST.MF" >/dev/null 2>&1 || [ $? = 11 ]; }; done
  [[ "$CLASSES_ONLY" == *" $a "* ]] && continue
  if [ -d $d/res ]; then norm $d/res $N/$a; S+=(-S $N/$a); fi
  if [ -f $d/R.txt ] && [ -s $d/R.txt ] || [ -d $d/res ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); [ -n "$p" ] && P+=($p)
  fi
done
EXTRA=$(IFS=:; echo "${P[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M $BASE/src/main/AndroidManifest.xml -I $FW \
  "${S[@]}" -J $B/generated-sources/r --custom-package $PKG --extra-packages "$EXTRA" -F $B/res/resources.ap_
cat > $B/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$B/res/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=$PKG
P

# Run by Maven at generate-sources: the Android steps that Maven has no plugin for here.
# 1. Unpacks the AARs and merges their classes into target/aar-classes.jar (the aar-classes profile puts it on the class path).
# 2. Relocates kotlin-android-extensions onto the unshaded compiler that kotlin-maven-plugin runs.
# 3. Copies src/main/java into target/src-main, less the files named in tools/excluded-sources.txt (or -Dexcluded.list).
# 4. Runs Debian's aapt: R.java for the app package and the extra packages, and the resource package Robolectric loads.
set -e; T=$1; B=$2; EXTRA=$3; EXCLUDED=$4
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -1)
mkdir -p "$T/aar" "$T/generated-sources/r"
for f in "$T"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d="$T/aar/$n"
  if [ ! -f "$d/.done" ] || [ "$f" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$f")
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then mkdir -p "$T/aar-classes"; (cd "$T/aar-classes" && jar xf "$j"); fi
    done
    NEWJAR=1
    rm -f "$T/aar-classes/META-INF/MANIFEST.MF"
    [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i \
      -e 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's/<attr name="\(android:[^"]*\)" format="[^"]*"/<attr name="\1"/g' {} +
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#="@id/#="@+id/#g' {} +
    touch "$d/.done"
  fi
done
if [ -n "$NEWJAR" ] || [ ! -f "$T/aar-classes.jar" ]; then jar cf "$T/aar-classes.jar" -C "$T/aar-classes" .; fi

K="$T/kplugins"
if [ ! -f "$K/kotlin-android-extensions-unshaded.jar" ]; then
  echo 'rule org.jetbrains.kotlin.com.intellij.** com.intellij.@1' > "$K/rules.txt"
  java -cp "$K/jarjar.jar:$K/asm.jar:$K/asm-commons.jar:$K/asm-tree.jar:$K/asm-analysis.jar" org.pantsbuild.jarjar.Main \
    process "$K/rules.txt" "$K/kotlin-android-extensions.jar" "$K/kotlin-android-extensions-unshaded.jar"
fi

rm -rf "$T/src-main"; cp -r "$B/src/main/java" "$T/src-main"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$EXCLUDED" | while read -r f; do
  if [ -n "$f" ]; then rm -f "$T/src-main/${f#src/main/java/}"; fi
done

SARGS=""; PKGS="$EXTRA"
for d in "$T"/aar/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    SARGS="$SARGS -S $d/res"
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
ASSETS=""; [ -d "$B/src/main/assets" ] && ASSETS="-A $B/src/main/assets"
aapt package -f -m --auto-add-overlay --min-sdk-version 21 --target-sdk-version 29 \
  -M "$B/src/main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$PKGS" -S "$B/src/main/res" $SARGS $ASSETS

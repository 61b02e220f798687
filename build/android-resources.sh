#!/usr/bin/env bash
# Build step of pom.xml (generate-sources): unpacks the AARs that Maven resolved, links the app's
# resources with aapt and writes the R classes and Robolectric's test_config.properties.
# Arguments: the target folder and Debian's framework-res.apk.
set -euo pipefail

target="$1"
framework="$2"
base="$(cd "$(dirname "$0")/.." && pwd)"

if ! command -v aapt >/dev/null || [ ! -f "$framework" ]; then
  if [ "$(id -u)" = 0 ]; then
    apt-get update -qq >/dev/null && apt-get install -y -qq aapt android-framework-res >/dev/null
  else
    echo "aapt and android-framework-res are needed: apt-get install aapt android-framework-res" >&2
    exit 1
  fi
fi

mkdir -p "$target/classes" "$target/test-classes" "$target/aars" "$target/generated-sources/r" \
  "$target/r-txt" "$target/generated-test-resources/robolectric/com/android/tools"

# unpack <list file> <class folder>: each AAR into target/aars, its jars into the class folder
unpack() {
  local list="$1" classes="$2" aar dir jar
  [ -s "$list" ] || return 0
  { tr ':' '\n' < "$list"; echo; } | while read -r aar; do
    [ -n "$aar" ] || continue
    dir="$target/aars/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      unzip -qo "$aar" -d "$dir"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    echo "$dir"
  done
  rm -f "$classes/module-info.class"
}

unpack "$target/aars-main.txt" "$target/classes" > "$target/aars-main-dirs.txt"
unpack "$target/aars-test.txt" "$target/test-classes" > /dev/null

res_args=(-S "$base/src/main/res")
while read -r dir; do
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done < "$target/aars-main-dirs.txt"

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  "${res_args[@]}" -J "$target/generated-sources/r" --output-text-symbols "$target/r-txt" \
  -F "$target/resources.ap_"

# One R class per AAR package, holding the symbols of its R.txt valued as in the app's R.txt.
while read -r dir; do
  [ -s "$dir/R.txt" ] || continue
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  [ -n "$pkg" ] || continue
  out="$target/generated-sources/r/${pkg//.//}"
  mkdir -p "$out"
  awk -v pkg="$pkg" '
    FNR == NR { key = $2 " " $3; app[key] = $0; next }
    {
      key = $2 " " $3
      if (!(key in app)) next
      n = split(app[key], f, " ")
      value = f[4]
      for (i = 5; i <= n; i++) value = value " " f[i]
      kind = (f[1] == "int[]") ? "int[]" : "int"
      body[$2] = body[$2] "    public static final " kind " " $3 " = " value ";\n"
    }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (t in body) print "  public static final class " t " {\n" body[t] "  }"
      print "}"
    }' "$target/r-txt/R.txt" "$dir/R.txt" > "$out/R.java"
done < "$target/aars-main-dirs.txt"

cat > "$target/generated-test-resources/robolectric/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.MelreRo
EOF

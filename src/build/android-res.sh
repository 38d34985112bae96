#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin has copied
# the AARs to target/aar/main (compile scope) and target/aar/test (test scope).
#  1. unzips each AAR, and its classes.jar (+ libs/*.jar) into target/classes (or target/test-classes)
#  2. runs aapt1 over src/main/res + every AAR's res/  ->  R.java for the app package, the
#     extra app packages and every library package, plus target/resources.ap_ for Robolectric
#  3. writes R2.java (a copy of R) for the packages that use ButterKnife's R2
#  4. writes com/android/tools/test_config.properties into target/test-classes
# Needs: apt-get install aapt android-framework-res unzip
set -euo pipefail

basedir=$1; target=$2; app_pkg=$3; extra_pkgs=$4; r2_pkgs=$5
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
unpacked=$target/aar/unpacked

command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$gen" "$unpacked"
mkdir -p "$gen" "$unpacked" "$target/classes" "$target/test-classes/com/android/tools"

res_args=(-S "$basedir/src/main/res")
[ -d "$basedir/stubs/res" ] && res_args+=(-S "$basedir/stubs/res")
pkgs=$extra_pkgs
for scope in main test; do
  if [ $scope = main ]; then out=$target/classes; else out=$target/test-classes; fi
  for aar in "$target/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$unpacked/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out"; fi
    done
    if [ $scope = test ]; then continue; fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then   # library has an R class: regenerate it with the app's final ids
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      pkgs="$pkgs:$pkg"
    fi
  done
done

assets=()
[ -d "$basedir/src/main/assets" ] && assets=(-A "$basedir/src/main/assets")

# -S order = priority (app first); --auto-add-overlay lets later -S dirs add new resources.
aapt package -f -m --auto-add-overlay \
  -M "$basedir/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${assets[@]}" \
  -I "$framework" \
  -J "$gen" \
  --extra-packages "$(tr ':' '\n' <<<"$pkgs" | sed '/^$/d' | sort -u | paste -sd:)" \
  -F "$target/resources.ap_"

for pkg in ${r2_pkgs//:/ }; do
  d=$gen/${pkg//.//}
  sed 's/^public final class R {/public final class R2 {/' "$d/R.java" > "$d/R2.java"
done

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$basedir/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$app_pkg
EOF

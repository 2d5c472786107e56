#!/bin/bash
# Generates R.java (app package + every AAR's package) and a binary resource apk with Debian's aapt,
# plus Robolectric's test_config.properties. Args: <basedir> <build dir>
set -euo pipefail
base="$1"; target="$2"
fw=/usr/share/android-framework-res/framework-res.apk
classes="$target/classes"; mkdir -p "$classes"
# 1. explode every AAR copied by maven-dependency-plugin into target/aars/<name>/ and merge its jars into target/classes
rm -rf "$target/aars"; mkdir -p "$target/aars"
for aar in "$target"/aar-files/*.aar; do
  d="$target/aars/$(basename "$aar" .aar)"; mkdir -p "$d"
  (cd "$d" && jar xf "$aar")
  case "$(basename "$d")" in
    rxlifecycle-components-*|vlayout-*|refresh-*|arouter-api-*|rxbinding-*)   # built on the support library: jetify
      java -cp "$target/kotlin-plugins/asm.jar:$target/kotlin-plugins/asm-commons.jar" "$base/build/Remap.java" \
        "$d/classes.jar" "$d/classes-jetified.jar" \
        android/support/annotation/=androidx/annotation/ \
        android/support/v4/app/DialogFragment=androidx/fragment/app/DialogFragment \
        android/support/v4/app/Fragment=androidx/fragment/app/Fragment \
        android/support/v4/app/ActivityCompat=androidx/core/app/ActivityCompat \
        android/support/v4/app/ActivityOptionsCompat=androidx/core/app/ActivityOptionsCompat \
        android/support/v7/app/AppCompat=androidx/appcompat/app/AppCompat \
        android/support/v7/widget/RecyclerView=androidx/recyclerview/widget/RecyclerView \
        android/support/v7/widget/LinearLayoutManager=androidx/recyclerview/widget/LinearLayoutManager \
        android/support/v4/util/=androidx/collection/ \
        android/support/v4/content/=androidx/core/content/ \
        android/support/v4/widget/NestedScrollView=androidx/core/widget/NestedScrollView \
        android/support/v4/view/ViewPager=androidx/viewpager/widget/ViewPager \
        android/support/v4/view/PagerAdapter=androidx/viewpager/widget/PagerAdapter \
        android/support/v4/view/=androidx/core/view/ \
        android/support/design/widget/AppBarLayout=com/google/android/material/appbar/AppBarLayout \
        android/support/design/widget/CoordinatorLayout=androidx/coordinatorlayout/widget/CoordinatorLayout
      mv "$d/classes-jetified.jar" "$d/classes.jar" ;;
  esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$classes" && jar xf "$j"); fi
  done
done
# keep META-INF/*.kotlin_module (kotlinc needs them for top-level functions such as core-ktx isVisible)
rm -f "$classes/META-INF/MANIFEST.MF"
# 2. AAR resources are written for aapt2; make them readable by Debian's aapt (v1)
#    <id name=x/> -> <item type=id>; no format= on android: attrs inside declare-styleable; forward @id/ refs -> @+id/
find "$target"/aars/*/res -path '*/values*/*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
find "$target"/aars/*/res -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
out="$target/generated-sources/r"; rm -rf "$out"; mkdir -p "$out"
res_args=(-S "$base/src/main/res")
pkgs=()
for d in "$target"/aars/*/; do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$base/src/main/assets" -I "$fw" \
  -J "$out" ${extra:+--extra-packages "$extra"} -F "$target/resources.ap_"
cfg="$target/test-classes/com/android/tools"; mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.solrelin
android_merged_assets=$base/src/main/assets
PROPS

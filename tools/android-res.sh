#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin), after the dependency plugin has
# copied every AAR to target/aar-files/main (test-scope ones to target/aar-files/test).
#  1. copies the AARs' classes (classes.jar + libs/*.jar) into target/classes
#     (test AARs into target/test-classes) so javac, kotlinc and surefire see them;
#  2. links app res + every AAR's res with aapt (framework-res.apk, API 29) into
#     target/android/resources.ap_ and writes R.java for the app and each library.
# Usage: android-res.sh <basedir> <target> <framework-res.apk>
set -euo pipefail
base=$1; target=$2; fw=$3
aars=$target/aars
gen=$target/generated-sources/aapt
out=$target/android
mkdir -p "$gen" "$out" "$target/classes" "$target/test-classes"

extract() { # <aar dir> <dest>
  local d=$1 dest=$2 j
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$dest"
  done
  rm -rf "$dest/META-INF/versions" "$dest/module-info.class" "$dest/META-INF/MANIFEST.MF"
  return 0
}
# unzip each AAR once (target/aar-files/{main,test}/*.aar -> target/aars/ or target/aars-test/)
for scope in main test; do
  dir=$aars; dest=$target/classes
  [ $scope = test ] && { dir=$target/aars-test; dest=$target/test-classes; }
  mkdir -p "$dir"
  for f in "$target/aar-files/$scope"/*.aar; do
    [ -f "$f" ] || continue
    d=$dir/$(basename "$f" .aar)
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; unzip -qo "$f" -d "$d"
    fi
    extract "$d" "$dest"
  done
done

# copy each AAR's res to target/aar-res/<aar> and rewrite what aapt 10 cannot read
fixres() { # <res dir>
  local r=$1
  # framework-res.apk is API 29: resource folders for API 30+ reference attrs aapt cannot resolve
  find "$r" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
  # AAPT2-only shorthand <id name="x"/> -> <item type="id" name="x"/>
  # and a format= on a redeclared android: attr ("Attribute android:alpha has already been defined")
  find "$r" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="lStarPre31" format="float"/>#g' \
    -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
    {} +
  # android:lStar (API 31) in color state lists: drop it (app:lStar stays)
  find "$r" -name '*.xml' ! -path '*/values*' -exec sed -i -E -e 's#[[:space:]]android:lStar="[^"]*"##g' {} +
  # AAPT2-only <macro name="m">value</macro>: inline every @macro/m, then drop the definitions
  if grep -rqs '<macro' "$r"; then
    grep -rhoE '<macro name="[^"]*">[^<]*</macro>' "$r" \
      | sed -E 's#<macro name="([^"]*)">([^<]*)</macro>#\1\t\2#' > "$r.macros"
    perl -i -e 'open(M,"<",shift) or die; my %m; while(<M>){chomp; my($k,$v)=split(/\t/,$_,2); $m{$k}=$v}
      while(<>){ s/^\s*<macro name="[^"]*">[^<]*<\/macro>\s*\n//; for my $i (1..5){ s/\@macro\/([A-Za-z0-9_.]+)/exists $m{$1}?$m{$1}:"\@macro\/$1"/ge } print }' \
      "$r.macros" $(grep -rlE '<macro|@macro/' "$r")
    rm -f "$r.macros"
  fi
  # aapt 10 rejects forward references (@id/x before the @+id/x that creates it)
  find "$r" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
}
res_args=(-S "$base/src/main/res")
pkgs=(com.jaltanix.customadstimer)
rm -rf "$target/aar-res"; mkdir -p "$target/aar-res"
for d in "$aars"/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    r=$target/aar-res/$(basename "$d")
    cp -r "$d/res" "$r"
    [ "${ANDROID_RES_NOFIX:-}" = 1 ] || fixres "$r"
    res_args+=(-S "$r")
  fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")

set -x
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$fw" \
  $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) \
  "${res_args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$gen" \
  --output-text-symbols "$out" \
  -F "$out/resources.ap_"
set +x
# androidx.core >= 1.7 reads R.styleable.ColorStateListItem_android_lStar: alias it to the stand-in attr
find "$gen" -name R.java -exec sed -i -E \
  's#^([[:space:]]*public static (final )?int )ColorStateListItem_lStarPre31 = ([0-9]+);#&\n\1ColorStateListItem_android_lStar = \3;#' {} +

#!/usr/bin/env bash
# Unpacks the AAR and apklib dependencies that maven-dependency-plugin copied to $1/aar/files (default target),
# puts their classes into $1/classes and their sources into $1/generated-sources/apklib,
# and generates R.java for the app and for every library with resources, with Debian's aapt.
set -eu
mkdir -p "${1:-target}"
t=$(realpath "${1:-target}")
mkdir -p $t/generated-sources/r $t/generated-sources/apklib $t/classes
res=() pkgs=()
for a in $t/aar/files/*.aar $t/aar/files/*.apklib; do
  [ -f "$a" ] || continue
  d=$t/aar/$(basename "$a"); rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && jar xf "$a")
  [ -f "$d/classes.jar" ] && (cd $t/classes && jar xf "$d/classes.jar" && rm -rf META-INF)
  [ -d "$d/src" ] && cp -r "$d/src/." $t/generated-sources/apklib/
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay ${extra:+--extra-packages $extra} -J $t/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_

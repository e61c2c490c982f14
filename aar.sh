#!/bin/bash
# Build step run by Maven (antrun): unpacks the AARs that it copied to target/aar, puts their
# classes on the class path, and runs Debian's aapt over the app's and the libraries' resources,
# giving R (target/generated-sources/r) and the resource apk that Robolectric loads.
set -e
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
res=()
pkgs=()
for aar in $T/aar/*.aar; do
    d=${aar%.aar}
    rm -rf "$d"
    unzip -q -o "$aar" -d "$d"
    case $(basename "$d") in
        monitor-*|espresso-*) out=$T/test-classes ;;
        *)  out=$T/classes
            if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)") ;;
    esac
    if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$out"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    -A src/main/assets -J $T/generated-sources/r -F $T/resources.ap_ \
    --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)"

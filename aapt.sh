#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars: their classes go to target/classes (androidx.test's
# to target/test-classes), their res to aapt, which makes the R classes and the resource apk Robolectric reads.
set -euo pipefail
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
res=(-S src/main/res)
pkgs=()
for aar in $t/aars/*.aar; do
    d=$t/aar/$(basename "$aar" .aar)
    rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$OLDPWD/$aar")
    case $(basename "$aar") in androidx.test.*) out=$t/test-classes ;; *) out=$t/classes ;; esac
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$out" && jar xf "$OLDPWD/$jar")
    done
    if [ -d "$d/res" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors --extra-packages "$extra" \
    -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    "${res[@]}" -A src/main/assets -J $t/generated-sources/r -F $t/resources.ap_

#!/bin/sh
# Puts each AAR dependency's classes on the class path and makes R with Debian's aapt.
# Run by Maven (exec-maven-plugin, generate-sources) from the project folder.
set -e
T=target
APP_PACKAGE=com.renribex.mobile
# packages whose code imports an R of their own, made from the app's resources
OWN_PACKAGES=com.lorberix.commons.lib:com.dorvomex.sdk:antistatic.spinnerwheel
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
M=com/google/android/gms/maps

if [ -f $T/app.ap_ ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml $T/aar pom.xml -newer $T/app.ap_ 2>/dev/null | head -1)" ]; then
    exit 0
fi

rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/r
RES=""
PACKAGES=$OWN_PACKAGES
for aar in $T/aar/*/*.aar; do
    scope=$(basename "$(dirname "$aar")")
    name=$(basename "$aar" .aar)
    x=$T/aar-x/$name
    unzip -q -o "$aar" -d "$x"
    out=$T/classes
    [ "$scope" = test ] && out=$T/test-classes
    for jar in "$x/classes.jar" "$x"/libs/*.jar; do
        [ -f "$jar" ] || continue
        set -- 'META-INF/*'
        # stubs/ holds stand-ins for the map classes that run only through Google Play services
        # (and a support-library SupportMapFragment in place of the AndroidX one)
        case "$name" in *play-services-maps*) set -- "$@" "$M/SupportMapFragment*" "$M/GoogleMap.class" "$M/GoogleMap\$*" \
            "$M/UiSettings*" "$M/CameraUpdate*" "$M/model/Marker.class" "$M/model/Polyline.class" "$M/model/BitmapDescriptor*" ;; esac
        unzip -q -o "$jar" -d $out -x "$@" || [ $? = 11 ]
    done
    [ "$scope" = test ] && continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
    if [ -s "$x/R.txt" ] && [ -n "$pkg" ]; then
        case ":$PACKAGES:" in *":$pkg:"*) ;; *) PACKAGES="$PACKAGES:$pkg" ;; esac
    fi
    # AndroidX twins of the support libraries clash in aapt; their R equals the support one's
    case "$name" in androidx.*) continue ;; esac
    [ -d "$x/res" ] && RES="$RES -S $x/res"
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
    -S src/main/res $RES -A src/main/assets --extra-packages "$PACKAGES" \
    -J $T/generated-sources/r -F $T/app.ap_

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/app.ap_
android_custom_package=$APP_PACKAGE
PROPS

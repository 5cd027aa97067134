#!/usr/bin/env bash
# Builds the stand-in native libraries (JNI, C) into the folder given: each NAME.c becomes libNAME.so;
# a line "// ALSO: OTHER" in a file gives its library a second name, libOTHER.so.
set -e
out=${1:-target/native}
here=$(cd "$(dirname "$0")" && pwd)
jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$out"
for src in "$here"/*.c; do
	[ -e "$src" ] || continue
	name=$(basename "$src" .c)
	gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$out/lib$name.so" "$src"
	for other in $(sed -n 's|^// ALSO: *||p' "$src"); do cp "$out/lib$name.so" "$out/lib$other.so"; done
done

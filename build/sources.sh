#!/usr/bin/env bash
# Links every file of src/main/java into target/sources, except the ones pom.xml's build.excluded
# names (paths below src/main/java, separated by white space). Both compilers read target/sources.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/sources
rm -rf "$out"
declare -A skip=()
for f in ${1:-}; do skip[$f]=1; done
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') | while read -r f; do
  [ -n "${skip[$f]:-}" ] && continue
  mkdir -p "$out/$(dirname "$f")"
  ln -s "$PWD/src/main/java/$f" "$out/$f"
done
for f in ${1:-}; do [ -f "src/main/java/$f" ] || { echo "build.excluded names a missing file: $f" >&2; exit 1; }; done

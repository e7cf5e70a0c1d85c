#!/usr/bin/env bash
# Called by Maven (phase initialize). Mirrors the source folders into target/sources as symbolic
# links, leaving out the files that left-out.txt names (one path a line, relative to the project;
# a folder stands for every file under it; # starts a comment):
#   target/sources/main  <- src/main/java + stubs/java             (compiled by kotlinc and javac)
#   target/sources/test  <- src/test/java + stubs/server + stubs/host (compiled with the tests)
# With --count it only prints how many first-commit files (src/main/java) are left out.
set -euo pipefail
BASE=$(cd "$(dirname "$0")/.." && pwd)
mapfile -t out < <(sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e 's#/$##' "$BASE/left-out.txt" | grep -v '^$')
left_out() {
  local x
  for x in "${out[@]}"; do case "$1" in "$x"|"$x"/*) return 0;; esac; done
  return 1
}
cd "$BASE"
if [ "${1:-}" = --count ]; then
  n=0
  while IFS= read -r f; do left_out "$f" && n=$((n + 1)); done < <(find src/main/java -type f)
  echo "$n"; exit 0
fi
TARGET=$1
mirror() { # mirror DEST ROOT...
  local dest=$1; shift
  rm -rf "$dest"; mkdir -p "$dest"
  local root f rel
  for root in "$@"; do
    [ -d "$root" ] || continue
    while IFS= read -r f; do
      left_out "$f" && continue
      rel=${f#"$root"/}
      mkdir -p "$dest/$(dirname "$rel")"
      ln -s "$BASE/$f" "$dest/$rel"
    done < <(find "$root" -type f \( -name '*.java' -o -name '*.kt' \))
  done
}
mirror "$TARGET/sources/main" src/main/java stubs/java
mirror "$TARGET/sources/test" src/test/java stubs/server stubs/host

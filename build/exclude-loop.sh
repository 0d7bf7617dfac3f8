#!/usr/bin/env bash
# Remakes build/excluded.txt: compiles, adds each file that has an error to the list, and again until the rest compiles.
# Run from the project root after `mvn -B install -pl android-deps -am -DskipTests`. Start from an empty list to redo it whole.
set -u
cd "$(dirname "$0")/.."
for round in $(seq 1 60); do
  mvn -B -o -pl app compile > build/loop.log 2>&1 && { echo "compiles after round $round"; exit 0; }
  new=$(grep -oE 'target/src-in/[^: ]+\.(kt|java)' build/loop.log | sed 's#target/src-in/##' | sort -u)
  [ -n "$new" ] || { echo "build fails with no file to exclude; see build/loop.log"; exit 1; }
  { cat build/excluded.txt; echo "$new"; } | sed '/^$/d' | sort -u > build/excluded.tmp && mv build/excluded.tmp build/excluded.txt
  echo "round $round: $(echo "$new" | wc -l) more, $(wc -l < build/excluded.txt) out"
done

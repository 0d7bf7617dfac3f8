#!/usr/bin/env bash
# git merge driver for build/excluded.txt (ancestor, ours, theirs): a line stays where both sides kept it,
# or where one side added it (a new file that doesn't compile yet); the result replaces ours.
o=$(sort -u "$1"); a=$(sort -u "$2"); b=$(sort -u "$3")
{ comm -12 <(echo "$a") <(echo "$b"); comm -23 <(echo "$a") <(echo "$o"); comm -23 <(echo "$b") <(echo "$o"); } | sed '/^$/d' | sort -u > "$2.merged"
mv "$2.merged" "$2"

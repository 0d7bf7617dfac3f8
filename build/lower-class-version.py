#!/usr/bin/env python3
"""Marks class files newer than Java 17 (FlexibleAdapter 5.1.0 on Central is built for Java 21 without using
anything newer than 17) as Java 17 class files, so that the build's JDK 17 loads them."""
import os, sys

for d, _, files in os.walk(sys.argv[1]):
    for f in files:
        if f.endswith('.class'):
            p = os.path.join(d, f)
            with open(p, 'r+b') as c:
                head = c.read(8)
                if head[:4] == b'\xca\xfe\xba\xbe' and int.from_bytes(head[6:8], 'big') > 61:
                    c.seek(6)
                    c.write((61).to_bytes(2, 'big'))

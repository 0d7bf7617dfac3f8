#!/usr/bin/env python3
"""The work of Android's jetifier for the one old-support library the code uses (thoughtbot's
expandablerecyclerview 1.0, built on the support RecyclerView): its class files are pointed at AndroidX's
RecyclerView, so its adapters and view holders are the RecyclerView types the app's code hands them to."""
import os, sys

MAP = [(b'android/support/v7/widget/RecyclerView', b'androidx/recyclerview/widget/RecyclerView')]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def jetify(data):
    out, i = bytearray(data[:10]), 10
    count, n = int.from_bytes(data[8:10], 'big'), 1
    while n < count:
        tag = data[i]
        if tag == 1:
            size = int.from_bytes(data[i + 1:i + 3], 'big')
            text = data[i + 3:i + 3 + size]
            for old, new in MAP:
                text = text.replace(old, new)
            out += bytes([1]) + len(text).to_bytes(2, 'big') + text
            i += 3 + size
        else:
            out += data[i:i + 1 + SIZES[tag]]
            i += 1 + SIZES[tag]
        n += 2 if tag in (5, 6) else 1
    return bytes(out + data[i:])


for d, _, files in os.walk(os.path.join(sys.argv[1], sys.argv[2])):
    for f in files:
        if f.endswith('.class'):
            p = os.path.join(d, f)
            with open(p, 'rb') as c:
                data = c.read()
            with open(p, 'wb') as c:
                c.write(jetify(data))

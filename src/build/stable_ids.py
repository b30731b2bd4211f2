#!/usr/bin/env python3
"""Prints aapt2's --stable-ids list pinning each resource that src/main/res defines to the id
that the first commit's R.java files give it. Usage: public_xml.py JAVA_DIR RES_DIR"""
import os, re, sys
from xml.etree import ElementTree

java_dir, res_dir = sys.argv[1:3]
ids = {}
for root, _, files in os.walk(java_dir):
    if 'R.java' not in files:
        continue
    rtype = None
    for line in open(os.path.join(root, 'R.java'), encoding='utf-8'):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            rtype = m.group(1)
            continue
        m = re.match(r'\s*public static (?:final )?int (\w+) = (0x[0-9a-fA-F]+|\d+);', line)
        if m and rtype != 'styleable':
            ids.setdefault((rtype, m.group(1)), int(m.group(2), 0))

defined = set()
values_types = {'string', 'color', 'dimen', 'style', 'attr', 'array', 'string-array', 'integer-array',
                'integer', 'bool', 'plurals', 'drawable', 'fraction'}
for folder in sorted(os.listdir(res_dir)):
    rtype = folder.split('-')[0]
    for f in sorted(os.listdir(os.path.join(res_dir, folder))):
        path = os.path.join(res_dir, folder, f)
        if rtype != 'values':
            defined.add((rtype, f.split('.')[0]))
        if f.endswith('.xml'):
            text = open(path, encoding='utf-8').read()
            defined.update(('id', n) for n in re.findall(r'@\+id/(\w+)', text))
            if rtype == 'values':
                for e in ElementTree.fromstring(text).iter():
                    name = e.get('name')
                    if name and e.tag in values_types | {'item'}:
                        t = e.get('type') if e.tag == 'item' else e.tag
                        t = {'string-array': 'array', 'integer-array': 'array'}.get(t, t)
                        if t:
                            defined.add((t, name.replace('.', '_') if t == 'style' else name))
                            if t == 'style':
                                defined.add(('style:' + name.replace('.', '_'), name))

for (t, name) in sorted(defined):
    if t.startswith('style:'):
        continue
    key = (t, name)
    if key in ids:
        real = name
        if t == 'style':
            real = next(n for (tt, n) in defined if tt == 'style:' + name)
        print(f'ly.img.android:{t}/{real} = 0x{ids[key]:08x}')

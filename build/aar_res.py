"""Copies an AAR's res folder, rewritten for Debian's aapt (v1), which reads what aapt2 wrote only after
these changes: short <id> items, @id/ first mentions, formats on android: attrs, attrs repeated in one
declare-styleable, percentage dimens, and folders qualified -v31 or higher."""
import os
import re
import sys

src, dst = sys.argv[1], sys.argv[2]
for folder in os.listdir(src):
    version = re.search(r'-v(\d+)', folder)
    if version and int(version.group(1)) >= 31:
        continue
    os.makedirs(os.path.join(dst, folder), exist_ok=True)
    for name in os.listdir(os.path.join(src, folder)):
        path = os.path.join(src, folder, name)
        with open(path, 'rb') as f:
            data = f.read()
        if name.endswith('.xml'):
            text = data.decode('utf-8')
            if folder.startswith('values'):
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
                text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', text)
                text = re.sub(r'<dimen name="([^"]+)">([-\d.]+%)</dimen>',
                              r'<item type="dimen" name="\1" format="fraction">\2</item>', text)

                def once(styleable):
                    seen = set()

                    def keep(attr):
                        attr_name = re.search(r'name="([^"]+)"', attr.group(0)).group(1)
                        if attr_name in seen:
                            return ''
                        seen.add(attr_name)
                        return attr.group(0)
                    return re.sub(r'<attr name="[^"]+"[^>]*?/>|<attr name="[^"]+"[^>]*>.*?</attr>', keep,
                                  styleable.group(0), flags=re.S)
                text = re.sub(r'<declare-styleable.*?</declare-styleable>', once, text, flags=re.S)
            else:
                text = text.replace('"@id/', '"@+id/')
            data = text.encode('utf-8')
        with open(os.path.join(dst, folder, name), 'wb') as f:
            f.write(data)

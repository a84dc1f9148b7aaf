#!/usr/bin/env python3
"""Stands in for the app's three remote services, all served under one local base URL:
Google Cloud Vision v1 (POST v1/images:annotate, TEXT_DETECTION and LABEL_DETECTION),
Google Cloud Translation v2 (POST language/translate/v2, GET language/translate/v2/languages) and
Microsoft Translator v3 (POST translate, GET languages).

Text is read by Debian's tesseract-ocr (hOCR with word and character boxes); translation and
language detection hand on to Debian's apertium for the pairs installed (e.g. apertium-eng-spa);
labels are computed from the picture's own pixels (PNG decoded here, JPEG through djpeg).
Point the app at it with the JVM system property pictranslator.server=http://127.0.0.1:8990/.
Python 3 standard library only. Start: python3 stubs/server/server.py [--port 8990]
"""
import argparse, base64, colorsys, json, math, re, struct, subprocess, tempfile, zlib
from html.parser import HTMLParser
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

# ISO 639-3 (apertium) -> (ISO 639-1 as the providers write it, English name, native name)
LANGS = {
    "eng": ("en", "English", "English"), "spa": ("es", "Spanish", "Español"),
    "cat": ("ca", "Catalan", "Català"), "glg": ("gl", "Galician", "Galego"),
    "por": ("pt", "Portuguese", "Português"), "fra": ("fr", "French", "Français"),
    "ita": ("it", "Italian", "Italiano"), "ron": ("ro", "Romanian", "Română"),
    "eus": ("eu", "Basque", "Euskara"), "epo": ("eo", "Esperanto", "Esperanto"),
    "oci": ("oc", "Occitan", "Occitan"), "arg": ("an", "Aragonese", "Aragonés"),
    "ast": ("ast", "Asturian", "Asturianu"), "isl": ("is", "Icelandic", "Íslenska"),
    "mkd": ("mk", "Macedonian", "Македонски"), "deu": ("de", "German", "Deutsch"),
    "nld": ("nl", "Dutch", "Nederlands"), "nob": ("nb", "Norwegian Bokmål", "Norsk Bokmål"),
    "swe": ("sv", "Swedish", "Svenska"), "dan": ("da", "Danish", "Dansk"),
    "afr": ("af", "Afrikaans", "Afrikaans"), "rus": ("ru", "Russian", "Русский"),
    "ukr": ("uk", "Ukrainian", "Українська"), "pol": ("pl", "Polish", "Polski"),
}
BY_CODE = {v[0]: v for v in LANGS.values()}


def run(cmd, data=b"", timeout=60):
    p = subprocess.run(cmd, input=data, stdout=subprocess.PIPE, stderr=subprocess.PIPE, timeout=timeout)
    return p.returncode, p.stdout


def short(code):
    return LANGS.get(code, (code,))[0]


def load_pairs():
    """(source, target) -> apertium mode, from the installed modes; variants such as spa-eng_US skipped."""
    try:
        _, out = run(["apertium", "-l"])
    except OSError:
        return {}
    pairs = {}
    for mode in out.decode().split():
        parts = mode.split("-")
        if len(parts) == 2 and "_" not in mode:
            pairs[(short(parts[0]), short(parts[1]))] = mode
    return pairs


PAIRS = load_pairs()
CODES = sorted({c for pair in PAIRS for c in pair})


def apertium(mode, text, marks=False):
    code, out = run(["apertium"] + ([] if marks else ["-u"]) + ["-f", "txt", mode], text.encode())
    if code != 0:
        raise RuntimeError("apertium failed")
    out = out.decode()
    return out[:-1] if out.endswith("\n") and not text.endswith("\n") else out


def translate(text, src, tgt):
    """None when no installed pair goes from src to tgt."""
    if src == tgt:
        return text
    mode = PAIRS.get((src, tgt))
    return None if mode is None else apertium(mode, text)


def detect(text):
    """(code, score): the installed source language whose analyser knows the largest share of words
    (apertium marks unknown words with '*'); (None, 0) when it knows none."""
    best, score = None, 0.0
    for src in sorted({s for s, _ in PAIRS}):
        mode = next(m for (s, _), m in sorted(PAIRS.items()) if s == src)
        words = re.findall(r"\S+", apertium(mode, text, marks=True))
        if words:
            known = 1 - sum(w.startswith("*") for w in words) / len(words)
            if known > score:
                best, score = src, known
    return best, round(score, 2)


def names_in(target):
    """code -> display name in the target language: English, or English names put through apertium."""
    names = {c: BY_CODE.get(c, (c, c))[1] for c in CODES}
    if target and target != "en" and ("en", target) in PAIRS:
        # blank lines keep apertium from reading neighbouring names as one phrase
        out = apertium(PAIRS[("en", target)], "\n\n".join(names[c] for c in CODES)).split("\n\n")
        if len(out) == len(CODES):
            names = {c: n.strip()[:1].upper() + n.strip()[1:] for c, n in zip(CODES, out)}
    return names


# ---------------- OCR ----------------

class Hocr(HTMLParser):
    """Collects tesseract's hOCR into pages > blocks > paragraphs > lines > words > symbols."""

    def __init__(self):
        super().__init__()
        self.page, self.blocks, self.symbol = None, [], None

    def handle_starttag(self, tag, attrs):
        a = dict(attrs)
        cls, title = a.get("class", ""), a.get("title", "")
        box = re.search(r"(?:bbox|x_bboxes) (\d+) (\d+) (\d+) (\d+)", title)
        box = tuple(map(int, box.groups())) if box else None
        conf = re.search(r"x_w?conf ([\d.]+)", title)
        conf = round(float(conf.group(1)) / 100, 4) if conf else 0.0
        if cls == "ocr_page":
            self.page = box
        elif cls == "ocr_carea":
            self.blocks.append({"box": box, "pars": []})
        elif cls == "ocr_par":
            self.blocks[-1]["pars"].append({"box": box, "lang": a.get("lang", "eng"), "lines": []})
        elif cls in ("ocr_line", "ocr_caption", "ocr_header", "ocr_textfloat"):
            self.blocks[-1]["pars"][-1]["lines"].append([])
        elif cls == "ocrx_word":
            self.blocks[-1]["pars"][-1]["lines"][-1].append({"box": box, "conf": conf, "symbols": []})
        elif cls == "ocrx_cinfo":
            self.symbol = {"box": box, "conf": conf, "text": ""}
            self.blocks[-1]["pars"][-1]["lines"][-1][-1]["symbols"].append(self.symbol)

    def handle_endtag(self, tag):
        if tag == "span":
            self.symbol = None

    def handle_data(self, data):
        if self.symbol is not None:
            self.symbol["text"] += data.strip()


def ocr(image):
    """The parsed hOCR of the picture, or None when tesseract cannot read it."""
    with tempfile.NamedTemporaryFile(suffix=".img") as f:
        f.write(image)
        f.flush()
        code, out = run(["tesseract", f.name, "stdout", "-l", OCR_LANGS, "-c", "hocr_char_boxes=1", "hocr"])
    if code != 0:
        return None
    h = Hocr()
    h.feed(out.decode("utf-8", "replace"))
    for b in h.blocks:  # keep only words with text, and the lines, paragraphs, blocks holding them
        for p in b["pars"]:
            p["lines"] = [l for l in ([w for w in line if "".join(s["text"] for s in w["symbols"])]
                                      for line in p["lines"]) if l]
        b["pars"] = [p for p in b["pars"] if p["lines"]]
    h.blocks = [b for b in h.blocks if b["pars"]]
    return h


def poly(box):
    x0, y0, x1, y1 = box
    return {"vertices": [{"x": x0, "y": y0}, {"x": x1, "y": y0}, {"x": x1, "y": y1}, {"x": x0, "y": y1}]}


def text_detection(image):
    h = ocr(image)
    if h is None:
        return None
    if not h.blocks:
        return {}
    words, lines, blocks = [], [], []
    for b in h.blocks:
        pars = []
        for p in b["pars"]:
            gwords = []
            for li, line in enumerate(p["lines"]):
                for wi, w in enumerate(line):
                    syms = [{"boundingBox": poly(s["box"]), "text": s["text"], "confidence": s["conf"]}
                            for s in w["symbols"] if s["text"]]
                    end = wi == len(line) - 1
                    kind = "SPACE" if not end else ("LINE_BREAK" if li == len(p["lines"]) - 1 else "EOL_SURE_SPACE")
                    syms[-1]["property"] = {"detectedBreak": {"type": kind}}
                    gwords.append({"boundingBox": poly(w["box"]), "symbols": syms, "confidence": w["conf"]})
                    words.append(("".join(s["text"] for s in syms), w["box"]))
                lines.append(" ".join(t for t, _ in words[-len(line):]))
            pars.append({"boundingBox": poly(p["box"]), "words": gwords})
        blocks.append({"boundingBox": poly(b["box"]), "paragraphs": pars, "blockType": "TEXT"})
    text = "\n".join(lines)
    lang, score = detect(text)
    lang = lang or short(h.blocks[0]["pars"][0]["lang"].split("+")[0])
    allbox = (min(b[0] for _, b in words), min(b[1] for _, b in words),
              max(b[2] for _, b in words), max(b[3] for _, b in words))
    page = {"property": {"detectedLanguages": [{"languageCode": lang, "confidence": score or 1}]},
            "width": h.page[2] if h.page else 0, "height": h.page[3] if h.page else 0, "blocks": blocks}
    return {"textAnnotations": [{"locale": lang, "description": text, "boundingPoly": poly(allbox)}]
            + [{"description": t, "boundingPoly": poly(b)} for t, b in words],
            "fullTextAnnotation": {"pages": [page], "text": text + "\n"}}


# ---------------- labels ----------------

def decode_png(d):
    """(width, height, rows of RGB tuples) for a non-interlaced PNG."""
    pos, idat, plte = 8, b"", None
    while pos < len(d):
        n, kind = struct.unpack(">I4s", d[pos:pos + 8])
        body = d[pos + 8:pos + 8 + n]
        if kind == b"IHDR":
            w, h, depth, ctype, _, _, interlace = struct.unpack(">IIBBBBB", body)
        elif kind == b"PLTE":
            plte = [tuple(body[i:i + 3]) for i in range(0, len(body), 3)]
        elif kind == b"IDAT":
            idat += body
        pos += n + 12
    if interlace:
        return None
    chans = {0: 1, 2: 3, 3: 1, 4: 2, 6: 4}[ctype]
    bpp = max(1, chans * depth // 8)
    stride = (w * chans * depth + 7) // 8
    raw, prev, rows, i = zlib.decompress(idat), bytearray(stride), [], 0
    for _ in range(h):
        f, line = raw[i], bytearray(raw[i + 1:i + 1 + stride])
        i += stride + 1
        for x in range(stride):
            a = line[x - bpp] if x >= bpp else 0
            b, c = prev[x], prev[x - bpp] if x >= bpp else 0
            if f == 1:
                line[x] = (line[x] + a) & 255
            elif f == 2:
                line[x] = (line[x] + b) & 255
            elif f == 3:
                line[x] = (line[x] + (a + b) // 2) & 255
            elif f == 4:
                p = a + b - c
                pa, pb, pc = abs(p - a), abs(p - b), abs(p - c)
                line[x] = (line[x] + (a if pa <= pb and pa <= pc else b if pb <= pc else c)) & 255
        prev = line
        if depth < 8:
            bits = "".join(format(v, "08b") for v in line)
            vals = [int(bits[k * depth:(k + 1) * depth], 2) for k in range(w)]
            if ctype == 0:
                vals = [v * 255 // ((1 << depth) - 1) for v in vals]
        else:
            vals = list(line[::depth // 8])
        if ctype == 3:
            rows.append([plte[v] for v in vals])
        elif chans <= 2:
            rows.append([(v, v, v) for v in vals[::chans]])
        else:
            rows.append([tuple(vals[k:k + 3]) for k in range(0, len(vals), chans)])
    return w, h, rows


def decode_pnm(d):
    """(width, height, rows of RGB tuples) for a binary PBM, PGM or PPM (djpeg writes the last two)."""
    kind, fields, pos = d[:2], [], 2
    while len(fields) < (2 if kind == b"P4" else 3):
        m = re.compile(rb"\s*(?:#[^\n]*\n\s*)*(\d+)").match(d, pos)
        fields.append(int(m.group(1)))
        pos = m.end()
    w, h, px = fields[0], fields[1], d[pos + 1:]
    if kind == b"P4":
        stride = (w + 7) // 8
        return w, h, [[(0, 0, 0) if px[y * stride + x // 8] >> (7 - x % 8) & 1 else (255, 255, 255)
                       for x in range(w)] for y in range(h)]
    n = 3 if kind == b"P6" else 1
    return w, h, [[tuple(px[(y * w + x) * n:(y * w + x) * n + n]) * (3 // n) for x in range(w)] for y in range(h)]


def decode(image):
    if image.startswith(b"\x89PNG"):
        return decode_png(image)
    if image.startswith(b"\xff\xd8"):
        code, out = run(["djpeg", "-pnm"], image)
        image = out if code == 0 else b""
    return decode_pnm(image) if image[:2] in (b"P4", b"P5", b"P6") else None


def colour(r, g, b):
    hue, sat, val = colorsys.rgb_to_hsv(r / 255, g / 255, b / 255)
    if sat < 0.2 or val < 0.15:
        return "Black" if val < 0.2 else "White" if val > 0.85 else "Grey"
    deg = hue * 360
    for top, name in ((15, "Red"), (45, "Orange"), (70, "Yellow"), (170, "Green"), (200, "Aqua"),
                      (260, "Blue"), (290, "Purple"), (345, "Pink"), (361, "Red")):
        if deg < top:
            return "Brown" if name == "Orange" and val < 0.6 else name


def label_detection(image, limit):
    try:
        img = decode(image)
    except Exception:  # an undecodable picture is answered as Google does, with Bad image data
        img = None
    if img is None:
        return None
    w, h, rows = img
    step = max(1, int(math.sqrt(w * h / 40000)))
    pixels = [px for row in rows[::step] for px in row[::step]]
    counts, light, sat = {}, 0.0, 0.0
    for r, g, b in pixels:
        name = colour(r, g, b)
        counts[name] = counts.get(name, 0) + 1
        light += (0.299 * r + 0.587 * g + 0.114 * b) / 255
        sat += colorsys.rgb_to_hsv(r / 255, g / 255, b / 255)[1]
    n = len(pixels)
    light, sat = light / n, sat / n
    labels = [(name, 0.5 + 0.5 * c / n) for name, c in counts.items() if c / n >= 0.1]
    if light > 0.6 or light < 0.4:
        labels.append(("Light" if light > 0.6 else "Dark", max(light, 1 - light)))
    if sat > 0.5 or sat < 0.1:
        labels.append(("Colorfulness" if sat > 0.5 else "Monochrome", max(sat, 1 - sat)))
    ratio = w / h
    shape = "Landscape" if ratio > 1.2 else "Portrait" if ratio < 1 / 1.2 else "Square"
    labels.append((shape, min(0.99, 0.5 + abs(math.log(ratio)) / 2) if shape != "Square"
                   else 1 - abs(math.log(ratio)) * 2))
    h_ocr = ocr(image)
    confs = [word["conf"] for b in (h_ocr.blocks if h_ocr else []) for p in b["pars"] for line in p["lines"] for word in line]
    if confs:
        labels.append(("Text", sum(confs) / len(confs)))
    labels.sort(key=lambda l: -l[1])
    return {"labelAnnotations": [{"description": d, "score": round(s, 4), "topicality": round(s, 4)}
                                 for d, s in labels[:limit]]}


# ---------------- HTTP ----------------

class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def reply(self, status, obj):
        body = json.dumps(obj, ensure_ascii=False).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def gg_error(self, msg, code=400):
        status = "INVALID_ARGUMENT" if code == 400 else "NOT_FOUND"
        self.reply(code, {"error": {"code": code, "message": msg, "status": status,
                                    "errors": [{"message": msg, "domain": "global", "reason": "invalid"}]}})

    def ms_error(self, code, msg):
        self.reply(code // 1000, {"error": {"code": code, "message": msg}})

    def body(self):
        n = int(self.headers.get("Content-Length") or 0)
        data = self.rfile.read(n) if n else b""
        return json.loads(data) if data.strip() else {}

    def do_GET(self):
        self.route("GET")

    def do_POST(self):
        self.route("POST")

    def route(self, method):
        url = urlsplit(self.path)
        path, query = unquote(url.path), parse_qs(url.query)
        one = lambda k: query.get(k, [""])[0].strip()
        try:
            if method == "POST" and path == "/v1/images:annotate":
                self.vision(self.body())
            elif method == "POST" and path == "/language/translate/v2":
                self.gg_translate(self.body(), query)
            elif path == "/language/translate/v2/languages":
                names = names_in(one("target")) if one("target") else None
                self.reply(200, {"data": {"languages": [dict({"language": c}, **({"name": names[c]} if names else {}))
                                                        for c in CODES]}})
            elif method == "POST" and path == "/translate":
                self.ms_translate(self.body(), one("from"), [t for v in query.get("to", []) for t in v.split(",") if t])
            elif method == "GET" and path == "/languages":
                groups = one("scope").split(",") if one("scope") else ["translation"]
                self.reply(200, {"translation": {c: {"name": BY_CODE.get(c, (c, c))[1], "nativeName": BY_CODE.get(c, (c, c, c))[2],
                                                     "dir": "ltr"} for c in CODES}} if "translation" in groups else {})
            else:
                self.gg_error("Not Found", 404)
        except json.JSONDecodeError:
            if path == "/translate":
                self.ms_error(400074, "The body of the request is not valid JSON.")
            else:
                self.gg_error("Invalid JSON payload received.")

    def vision(self, body):
        responses = []
        for req in body.get("requests", []):
            try:
                image = base64.b64decode(req.get("image", {}).get("content", ""), validate=False)
            except ValueError:
                image = b""
            out = {}
            for feature in req.get("features", []):
                kind = feature.get("type")
                part = (text_detection(image) if kind == "TEXT_DETECTION" else
                        label_detection(image, int(feature.get("maxResults", 10))) if kind == "LABEL_DETECTION" else {})
                if part is None:
                    out = {"error": {"code": 3, "message": "Bad image data."}}
                    break
                out.update(part)
            responses.append(out)
        self.reply(200, {"responses": responses})

    def gg_translate(self, body, query):
        q = body.get("q", query.get("q", []))
        texts = [q] if isinstance(q, str) else list(q)
        target = (body.get("target") or query.get("target", [""])[0]).strip()
        source = (body.get("source") or query.get("source", [""])[0]).strip()
        if not target:
            return self.gg_error("Missing required field target")
        if not texts or not all(t.strip() for t in texts):
            return self.gg_error("Required Text")
        result = []
        for text in texts:
            src = source or detect(text)[0]
            if src is None:
                return self.gg_error("Unable to detect language")
            out = translate(text, src, target)
            if out is None:
                return self.gg_error("Bad language pair: %s|%s" % (src, target))
            result.append(dict({"translatedText": out}, **({} if source else {"detectedSourceLanguage": src})))
        self.reply(200, {"data": {"translations": result}})

    def ms_translate(self, body, source, targets):
        if not targets or any(t not in CODES for t in targets):
            return self.ms_error(400036, "The target language is not valid.")
        if source and source not in CODES:
            return self.ms_error(400035, "The source language is not valid.")
        if not isinstance(body, list) or not body or not all(
                isinstance(i, dict) and str(i.get("text", i.get("Text", ""))).strip() for i in body):
            return self.ms_error(400000, "One of the request inputs is not valid.")
        result = []
        for item in body:
            text = str(item.get("text", item.get("Text")))
            src, score = (source, None) if source else detect(text)
            if src is None:
                return self.ms_error(400035, "The source language is not valid.")
            out = []
            for tgt in targets:
                done = translate(text, src, tgt)
                if done is None:
                    return self.ms_error(400036, "The target language is not valid.")
                out.append({"text": done, "to": tgt})
            entry = {"translations": out}
            if not source:
                entry["detectedLanguage"] = {"language": src, "score": score}
            result.append(entry)
        self.reply(200, result)


def tesseract_langs():
    try:
        _, out = run(["tesseract", "--list-langs"])
    except OSError:
        return "eng"
    langs = [l for l in out.decode().split("\n")[1:] if l.strip() and l.strip() != "osd"]
    return "+".join(l.strip() for l in langs) or "eng"


OCR_LANGS = tesseract_langs()

if __name__ == "__main__":
    parser = argparse.ArgumentParser(description="Local stand-in for Google Vision/Translate and Microsoft Translator")
    parser.add_argument("--port", type=int, default=8990)
    port = parser.parse_args().port
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    server.daemon_threads = True
    print("pictranslator stub server ready on http://127.0.0.1:%d/ (pairs: %s; ocr: %s)"
          % (port, ", ".join("%s-%s" % p for p in sorted(PAIRS)) or "none", OCR_LANGS), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass

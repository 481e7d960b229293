#!/usr/bin/env python3
"""Makes the game's placeholder resources in src/main/resources from the plain text sources
beside this script:

  tools/texts.tsv    one row per text key: key, then English, German, Spanish, Italian, French
                     (LanguageMenu's order = the language index); "\\n" is a line break
  tools/images.txt   one line per image: path, width, height, colour (RRGGBB)
  tools/levels.txt   the play fields' sprites (its header describes the lines)

Writes font.txt + font.png (BitmapFont), gameTexts.EEE (StringTable), the images, the silent
music files, and the .lrs play fields with their sprite images. Standard library only. Run: python3 tools/make_resources.py
"""
import os
import re
import struct
import sys
import unicodedata
import zlib

TOOLS = os.path.dirname(os.path.abspath(__file__))
ROOT = os.path.dirname(TOOLS)
OUT = os.path.join(ROOT, "src", "main", "resources")

# Names written into the table header (StringTable keeps only the low byte of each unit).
LANGUAGES = ["English", "Deutsch", "Espanol", "Italiano", "Francais"]
MUSIC = ["mainmenu.mid", "galaxy_1.mid", "galaxy_2.mid", "galaxy_3.mid"]

# Font metrics (pixels). BitmapFont draws a glyph box of width+1 and advances width+1+xoffset.
LINE_HEIGHT = 14
BASE = 12           # top of line to baseline
DESCENT = LINE_HEIGHT - BASE
FONT_TEXTURE_WIDTH = 256
FONT_COLOUR = (255, 255, 255)
# Letters of the five languages (and Portuguese language names) beyond ASCII.
EXTRA_CHARS = ("ÀÁÂÃÄÇÈÉÊËÌÍÎÏÑÒÓÔÕÖÙÚÛÜŸŒÆ"
               "àáâãäçèéêëìíîïñòóôõöùúûüÿœæß"
               "«»¿¡°€")


# ---------------------------------------------------------------- PNG

def _chunk(kind, data):
    return (struct.pack(">I", len(data)) + kind + data
            + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF))


def write_png(path, width, height, rgb):
    """Writes a width x height PNG of one flat colour; rgb is (r, g, b) or 0xRRGGBB."""
    if isinstance(rgb, int):
        rgb = ((rgb >> 16) & 255, (rgb >> 8) & 255, rgb & 255)
    row = b"\x00" + bytes(rgb) * width
    data = (b"\x89PNG\r\n\x1a\n"
            + _chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + _chunk(b"IDAT", zlib.compress(row * height, 9))
            + _chunk(b"IEND", b""))
    os.makedirs(os.path.dirname(path) or ".", exist_ok=True)
    with open(path, "wb") as f:
        f.write(data)


def _expand(pattern):
    m = re.search(r"\{([^}]*)\}", pattern)
    if not m:
        return [pattern]
    body = m.group(1)
    r = re.fullmatch(r"(\d+)\.\.(\d+)", body)
    words = ([str(i) for i in range(int(r.group(1)), int(r.group(2)) + 1)] if r
             else body.split(","))
    out = []
    for w in words:
        out += _expand(pattern[:m.start()] + w + pattern[m.end():])
    return out


def make_images():
    count = 0
    with open(os.path.join(TOOLS, "images.txt"), encoding="utf-8") as f:
        for line in f:
            line = line.strip()
            if not line or line.startswith("#"):
                continue
            pattern, w, h, colour = line.split()
            for path in _expand(pattern):
                write_png(os.path.join(OUT, path), int(w), int(h), int(colour, 16))
                count += 1
    return count


# ---------------------------------------------------------------- font

def _glyph_box(c):
    """(width, height, yoffset) of a glyph's box."""
    narrow = {"i": 1, "l": 1, "j": 1, "I": 1, "f": 3, "t": 3, "r": 3, "1": 3, "J": 4,
              "m": 7, "w": 7, "M": 8, "W": 8, "æ": 8, "œ": 8, "Æ": 9, "Œ": 9}
    punct = {" ": (0, 1, 0), ".": (1, 2, 10), ",": (1, 3, 10), ":": (1, 7, 5), ";": (1, 8, 5),
             "!": (1, 10, 2), "¡": (1, 10, 4), "?": (5, 10, 2), "¿": (5, 10, 4),
             "'": (1, 3, 2), '"': (3, 3, 2), "`": (2, 2, 2), "^": (5, 3, 2), "°": (3, 3, 2),
             "-": (4, 1, 8), "_": (6, 1, 12), "~": (6, 2, 6), "+": (5, 5, 5), "=": (5, 3, 6),
             "*": (5, 5, 2), "<": (4, 5, 5), ">": (4, 5, 5), "«": (5, 5, 5), "»": (5, 5, 5),
             "(": (2, 12, 1), ")": (2, 12, 1), "[": (2, 12, 1), "]": (2, 12, 1),
             "{": (3, 12, 1), "}": (3, 12, 1), "|": (1, 12, 1), "$": (5, 12, 1),
             "/": (4, 10, 2), "\\": (4, 10, 2), "%": (7, 10, 2), "#": (6, 10, 2),
             "&": (6, 10, 2), "@": (8, 10, 2), "€": (6, 10, 2)}
    if c in punct:
        return punct[c]
    base = unicodedata.normalize("NFD", c)[0]
    accented = base != c
    width = narrow.get(c, narrow.get(base, 6 if c.isupper() else 5))
    if c.isdigit() or (c.isupper() and not accented):
        return (width, 10, 2)
    if c.isupper():
        return (width, 10, 2) if c == "Ç" else (width, 12, 0)
    if c == "ç":
        return (width, 9, 5)
    if c == "ÿ":
        return (width, 12, 2)
    if accented:
        return (width, 10, 2)
    if base in "bdfhklt" or c == "ß":
        return (width, 10, 2)
    if base in "gpqy":
        return (width, 9, 5)
    if base == "j":
        return (width, 11, 3)
    if base == "i":
        return (width, 9, 3)
    return (width, 7, 5)


def make_font(texts):
    used = set()
    for row in texts.values():
        for t in row:
            used.update(t.replace("\n", ""))
    chars = [chr(i) for i in range(32, 127)]
    chars += sorted((set(EXTRA_CHARS) | used) - set(chars))
    assert len(chars) < 255, "char 255 marks a line break: fewer than 255 glyphs"
    lines = ["info face=placeholder size=%d" % LINE_HEIGHT,
             "common lineHeight=%d base=%d descent=%d spacing=1 " % (LINE_HEIGHT, BASE, DESCENT),
             'page id=0 file="font.png"',
             "chars count=%d" % len(chars)]
    x = y = 0
    row_height = 13
    for c in chars:
        w, h, yoff = _glyph_box(c)
        if x + w + 1 > FONT_TEXTURE_WIDTH:
            x, y = 0, y + row_height
        lines.append("char id=%d x=%d y=%d width=%d height=%d xoffset=1 yoffset=%d "
                     % (ord(c), x, y, w, h, yoff))
        x += w + 2
    with open(os.path.join(OUT, "font.txt"), "wb") as f:
        f.write(("\r\n".join(lines) + "\r\n").encode("ascii"))
    write_png(os.path.join(OUT, "font.png"), FONT_TEXTURE_WIDTH, y + row_height, FONT_COLOUR)
    return chars


# ---------------------------------------------------------------- texts

def read_texts():
    texts = {}
    with open(os.path.join(TOOLS, "texts.tsv"), encoding="utf-8") as f:
        header = f.readline().rstrip("\r\n").split("\t")
        assert len(header) == 1 + len(LANGUAGES), header
        for n, line in enumerate(f, 2):
            line = line.rstrip("\r\n")
            if not line or line.startswith("#"):
                continue
            cols = line.split("\t")
            assert len(cols) == 1 + len(LANGUAGES), "texts.tsv:%d: %d columns" % (n, len(cols))
            assert cols[0] not in texts, "texts.tsv:%d: key twice" % n
            texts[cols[0]] = [c.replace("\\n", "\n") for c in cols[1:]]
    return texts


def _java_hash(s):
    h = 0
    for c in s:
        h = (31 * h + ord(c)) & 0xFFFFFFFF
    return h - (1 << 32) if h & 0x80000000 else h


def _utf16(s):
    data = s.encode("utf-16-be")
    return struct.pack(">i", len(data) // 2) + data


def make_table(texts):
    """StringTable.readTable: int keyCount; per key int hash, int len + UTF-8 bytes, int flags;
    int languageCount; per language int len + UTF-16 name, per key int len + UTF-16 text
    (a line break is CR LF), int extraCount (0)."""
    keys = list(texts)
    out = [struct.pack(">i", len(keys))]
    for k in keys:
        kb = k.encode("ascii")
        out.append(struct.pack(">ii", _java_hash(k), len(kb)) + kb + struct.pack(">i", 0))
    out.append(struct.pack(">i", len(LANGUAGES)))
    for lang, name in enumerate(LANGUAGES):
        out.append(_utf16(name))
        for k in keys:
            text = texts[k][lang].replace("\n", "\r\n")
            assert len(text) <= 1536, k  # StringTable's char buffer
            out.append(_utf16(text))
        out.append(struct.pack(">i", 0))
    with open(os.path.join(OUT, "gameTexts.EEE"), "wb") as f:
        f.write(b"".join(out))


# ---------------------------------------------------------------- music

def write_silent_midi(path):
    """Format 0 MIDI, one track: tempo, then four bars of nothing, then end of track."""
    track = (b"\x00\xff\x51\x03\x07\xa1\x20"   # tempo 500000 us per quarter note
             + b"\x8c\x00\xff\x2f\x00")        # 1536 ticks later: end of track
    data = (b"MThd" + struct.pack(">IHHH", 6, 0, 1, 96)
            + b"MTrk" + struct.pack(">I", len(track)) + track)
    with open(path, "wb") as f:
        f.write(data)


# ---------------------------------------------------------------- play fields

"""The play fields /map_1_1.lrs .. /map_1_3.lrs and their placeholder sprite images in
src/main/resources,
made from tools/levels.txt (its header describes the lines).

.lrs layout (LevelScenery.load, big-endian like DataInputStream):
  int record count; per record (TmpObjectLoader): int len + bytes name, int len + bytes file,
  int width, int height, byte transform, int frameCount, int tileColumns, int tileRows,
  int frameDuration (ms), int frameJitter, int randomStart (random start frame),
  float velocity (x speed), int sequence, int loops, int stars;
  then 10 ObjectLayers: int group count; per group int object count; per object byte record id,
  int x, int y;
  then int time, int score (GameEngine.readLevelStats reads them from the end).

"""

LAYERS = 10


def read_fields(path):
    fields = []
    with open(path, encoding="utf-8") as f:
        for number, line in enumerate(f, 1):
            words = line.split()
            if not words or words[0].startswith("#"):
                continue
            if words[0] == "field":
                fields.append((words[1], int(words[2]), int(words[3]), []))
                continue
            layer, x, y, w, h, image, tile, frames, grid, ms, seq, colour = words
            tile_w, tile_h = map(int, tile.split("x"))
            cols, rows = map(int, grid.split("x"))
            sprite = dict(layer=int(layer), x=int(x), y=int(y), w=int(w), h=int(h), image=image,
                          tile_w=tile_w, tile_h=tile_h, frames=int(frames), cols=cols, rows=rows,
                          ms=int(ms), seq=int(seq), colour=int(colour, 16))
            check(sprite, "%s:%d" % (path, number))
            fields[-1][3].append(sprite)
    return fields


def check(s, where):
    problems = []
    if not 0 <= s["layer"] <= 8:
        problems.append("layer must be 0-8")
    if s["frames"] < 1 or s["frames"] > s["cols"] * s["rows"]:
        problems.append("frames must fit the tile grid")
    if s["ms"] <= 0:
        problems.append("frame time must be above 0")
    if s["seq"] in (1, 2) and s["frames"] < 2:
        problems.append("the launcher and the ball sprite need 2 or more frames")
    if problems:
        sys.exit("%s: %s" % (where, "; ".join(problems)))


def text(s):
    data = s.encode("ascii")
    return struct.pack(">i", len(data)) + data


def lrs_bytes(time, score, sprites):
    out = [struct.pack(">i", len(sprites))]
    for s in sprites:
        out.append(text(s["image"]) + text(s["image"]))
        out.append(struct.pack(">iibiiiiiifiii", s["w"], s["h"], 0, s["frames"], s["cols"],
                               s["rows"], s["ms"], 0, 0, 0.0, s["seq"], 0, 0))
    for layer in range(LAYERS):
        ids = [i for i, s in enumerate(sprites) if s["layer"] == layer]
        if not ids:
            out.append(struct.pack(">i", 0))
            continue
        out.append(struct.pack(">ii", 1, len(ids)))
        for i in ids:
            out.append(struct.pack(">bii", i, sprites[i]["x"], sprites[i]["y"]))
    out.append(struct.pack(">ii", time, score))
    return b"".join(out)


def make_levels():
    fields = read_fields(os.path.join(TOOLS, "levels.txt"))
    images = {}
    sizes = set()
    for name, time, score, sprites in fields:
        for seq in (1, 2, 3):
            if sum(1 for s in sprites if s["seq"] == seq) != 1:
                sys.exit("%s: needs one sprite with sequence %d" % (name, seq))
        data = lrs_bytes(time, score, sprites)
        sizes.add(len(data))
        with open(os.path.join(OUT, name), "wb") as f:
            f.write(data)
        for s in sprites:
            spec = (s["tile_w"] * s["cols"], s["tile_h"] * s["rows"], s["colour"])
            if images.setdefault(s["image"], spec) != spec:
                sys.exit("%s: %s is given two sizes or colours" % (name, s["image"]))
    if len(sizes) != 1:
        sys.exit("the .lrs files differ in length %s: give same-length image names"
                 % sorted(sizes))
    for image, (w, h, colour) in sorted(images.items()):
        write_png(os.path.join(OUT, "gameplay", image), w, h, colour)
    return len(fields), len(images)



def main():
    os.makedirs(OUT, exist_ok=True)
    texts = read_texts()
    chars = make_font(texts)
    make_table(texts)
    images = make_images()
    for name in MUSIC:
        write_silent_midi(os.path.join(OUT, name))
    fields, sprites = make_levels()
    print("font: %d glyphs; texts: %d keys x %d languages; %d images; %d music files; "
          "%d play fields with %d sprite images"
          % (len(chars), len(texts), len(LANGUAGES), images, len(MUSIC), fields, sprites))


if __name__ == "__main__":
    sys.exit(main())

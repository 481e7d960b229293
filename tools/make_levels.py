#!/usr/bin/env python3
"""Makes the play fields /map_1_1.lrs .. /map_1_3.lrs and their placeholder sprite images in
src/main/resources from tools/levels.txt (its header describes the lines).

.lrs layout (LevelSet2.load, big-endian like DataInputStream):
  int record count; per record (TmpObjectLoader): int len + bytes name, int len + bytes file,
  int targetTime (w), int targetScore (h), byte targetItems, int speedLevel (frames),
  int spawnRate (tile columns), int lives (tile rows), int maxTime (frame ms), int score (frame
  jitter), int combo (random start frame), float difficulty (x speed), int checkpoint (sequence),
  int hits (loops), int stars;
  then 10 ObjectLayers: int group count; per group int object count; per object byte record id,
  int x, int y;
  then int time, int score (GameEngine.readLevelStats reads them from the end).

Standard library only; write_png comes from make_resources.py beside this script.
Run: python3 tools/make_levels.py
"""
import os
import struct
import sys

from make_resources import OUT, TOOLS, write_png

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


def main():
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
    print("%d play fields, %d images" % (len(fields), len(images)))


if __name__ == "__main__":
    main()

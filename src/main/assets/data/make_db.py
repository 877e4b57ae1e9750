#!/usr/bin/env python3
"""Writes db.pak beside this script: the binary tables read by GData.loadDB (big-endian).

Header: short 'A', short section count, each name (byte length + UTF-8), then one int per
section: its cumulative end offset after the header. Sections follow in header order.
"""
import os
import struct

BOSS_PACKS = 'boss BOSS5 BOSS2 BOSS4 BOSS3 BOSS6 boss7 BOSS10 BOSS8 BOSS11 BOSS9 BOSS12'.split()


def s(text):  # short byte length + UTF-8
    b = text.encode('utf-8')
    return struct.pack('>h', len(b)) + b


def table(rows, fn):
    return struct.pack('>h', len(rows)) + b''.join(fn(*r) for r in rows)


# bullet: type (0 animation pack, 1 particle), name, hit box, rotate, canHit, power (% of owner attack)
BULLETS = [(0, 'bullet01', -5, -12, 10, 24, 1, 1, 30), (0, 'bullet05', -5, -10, 10, 20, 1, 1, 30),
           (0, 'bullet06', -5, -10, 10, 20, 1, 1, 30), (0, 'bullet07', -5, -10, 10, 20, 1, 1, 30),
           (0, 'bullet04', -5, -10, 10, 20, 1, 1, 45), (0, 'bullet02', -4, -10, 8, 20, 1, 1, 25),
           (0, 'bullet03', -6, -12, 12, 24, 1, 1, 50), (0, 'bullet09', -6, -6, 12, 12, 0, 1, 100),
           (0, 'bullet17', -8, -8, 16, 16, 0, 1, 100), (1, 'fireball', -6, -6, 12, 12, 0, 1, 100)]
# models the bullet classes hard-wire: 15/16 (22/23/34) player shot sounds, 17/25-29/37 lasers (beam
# region in sucai.pack, hit box up the screen, power = % of attack per second), 18/33 homing missiles
LASER = {17: ('laser1', 32), 25: ('laser3', 8), 26: ('laser3', 16), 27: ('laser3', 24), 28: ('laser3', 32),
         29: ('laser2', 32), 37: ('laser3', 8)}
MODELS = {15: (0, 'bullet01', -5, -12, 10, 24, 1, 1, 30), 16: (0, 'bullet05', -5, -10, 10, 20, 1, 1, 30),
          18: (1, 'fireball', -8, -8, 16, 16, 0, 1, 80), 22: (1, 'lightball1', -9, -9, 18, 18, 0, 1, 40),
          23: (1, 'lightball2', -9, -9, 18, 18, 0, 1, 40), 33: (1, 'gaonengball', -8, -8, 16, 16, 0, 1, 60),
          34: (0, 'bullet08', -5, -10, 10, 20, 1, 1, 30)}
MODELS.update((m, (0, r, -w // 2, -960, w, 960, 0, 1, 400)) for m, (r, w) in LASER.items())
# the other models up to 37: the enemy bullet packs bulletNN (bullet08 where none exists)
BULLETS += [MODELS.get(m, (0, 'bullet%02d' % (m if m < 33 else 8), -7, -7, 14, 14, 0, 1, 100)) for m in range(10, 38)]
# plane: animation in dijiall, hit box, explosion particle, death animations
PLANES = [('diji01', -30, -30, 60, 60, 'boom_s'), ('diji02', -30, -30, 60, 60, 'boom_s'),
          ('diji03', -30, -30, 60, 60, 'boom_s'), ('diji04', -40, -35, 80, 70, 'boom_m')]
# enemy: isBoss, plane/boss index, shooter key, hp, score, crystals, dropped goods (-1 none)
ENEMIES = ([(0, 0, 'Null', 60, 100, 3, -1), (0, 1, 'e1', 90, 200, 5, 1), (0, 2, 'e1', 90, 200, 5, 3),
            (0, 3, 'e2', 400, 1000, 12, 5), (0, 0, 'Null', 60, 100, 3, 4), (0, 2, 'Null', 60, 150, 6, 2)]
           + [(1, i, 'b1', 1500 + 100 * i, 10000, 24, -1) for i in range(12)])
PARTS = ['Gemmes', 'Escadron', 'Puissance', 'Transformation', 'Bouclier', 'Bombe']
# achieve: name, task, award type (0 crystals, 3 shield, 4 life, 5 bomb), amount
ACHIEVEMENTS = ([('Première mission', 'Terminer la mission 1', 0, 500), ('En route', 'Atteindre la mission 2', 0, 500),
                 ('Vétéran', 'Terminer la mission 6', 0, 1000), ('Héros', 'Terminer la mission 12', 0, 3000),
                 ('Nettoyage', 'Abattre tous les ennemis d\'une mission', 3, 1),
                 ('Mi-parcours', 'Terminer la mission 5', 0, 1000), ('Abattu', 'Être abattu une fois', 4, 1),
                 ('Pilote d\'essai', 'Essayer un autre vaisseau', 0, 500),
                 ('Escadron complet', 'Débloquer le quatrième vaisseau', 0, 2000),
                 ('Artificier', 'Utiliser 3 bombes avec chaque vaisseau', 5, 1)]
                + [('Chasseur %d' % n, 'Abattre %d ennemis' % n, 0, n * 2) for n in (500, 1000, 2000)]
                + [('Trésor %d' % n, 'Réunir %d gemmes' % n, 0, n // 10) for n in (10000, 50000, 100000)]
                + [('Score %d' % n, 'Atteindre %d points' % n, 0, n // 100) for n in (100000, 200000, 500000)]
                + [('Mécanicien', 'Améliorer une pièce', 3, 1)]
                + [('%s au maximum' % p, 'Améliorer %s au niveau 5' % p.lower(), 0, 2000) for p in PARTS]
                + [('Ingénieur', 'Toutes les pièces au niveau 5', 0, 10000)]
                + [('Chasseur de boss %d' % (d + 1), 'Vaincre les 12 boss en mode %s' % m, 0, 2000 * (d + 1))
                   for d, m in enumerate(('facile', 'normal', 'difficile'))])
# user: per plane 4 x per level 5: hit box and indices into that plane's shooter file userN.dt
LEVEL_SHOOTERS = ['0', '1,2', '0,1,2', '0,1,2,3,4', '5,6,7']
# upgrade: per part, crystals to go from level i to i+1 (i = 0..4)
PRICES = [[500, 1000, 2000, 4000, 8000]] * 6

SECTIONS = [
    ('bullet', table(BULLETS, lambda t, n, x, y, w, h, r, c, p: struct.pack('>b', t) + s(n)
                     + struct.pack('>4h??h', x, y, w, h, r, c, p))),
    ('plane', table(PLANES, lambda n, x, y, w, h, b: s(n) + struct.pack('>4h', x, y, w, h) + s(b) + s('Null'))),
    ('boss', table([(p,) for p in BOSS_PACKS], lambda p: s(p) + s('g_0') + s('-90,-65,180,130')
                   + s('-80,-55,160,110') + s('boom_m') + s('Null'))),
    ('enemy', table(ENEMIES, lambda b, m, sh, hp, sc, cr, d: struct.pack('>?h', b, m) + s(sh)
                    + struct.pack('>iiib', hp, sc, cr, d))),
    ('achieve', table(ACHIEVEMENTS, lambda n, i, t, a: s(n) + s(i) + struct.pack('>bh', t, a))),
    ('user', struct.pack('>h', 4) + b''.join(struct.pack('>4h', -10, -10, 20, 20) + s(lv)
                                              for plane in range(4) for lv in LEVEL_SHOOTERS)),
    ('upgrade', table(PRICES, lambda *p: struct.pack('>5i', *p))),
]

if __name__ == '__main__':
    head = struct.pack('>hh', ord('A'), len(SECTIONS))
    head += b''.join(struct.pack('>B', len(n)) + n.encode() for n, _ in SECTIONS)
    end = 0
    for _, body in SECTIONS:
        end += len(body)
        head += struct.pack('>i', end)
    with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'db.pak'), 'wb') as f:
        f.write(head + b''.join(body for _, body in SECTIONS))

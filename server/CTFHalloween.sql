-- The flag and powerup spots in the game world: sqlite3 CTFHalloween.db < CTFHalloween.sql
DROP TABLE IF EXISTS spots;
CREATE TABLE spots (
    kind TEXT NOT NULL CHECK (kind IN ('red', 'blue', 'bonus', 'powerup')),
    x REAL NOT NULL,
    y REAL NOT NULL,
    z REAL NOT NULL
);
INSERT INTO spots (kind, x, y, z) VALUES
    ('red', -55, 66, -6), ('red', -58, 66, 4), ('red', -50, 70, 8),
    ('blue', 55, 66, 6), ('blue', 58, 66, -4), ('blue', 50, 70, -8),
    ('bonus', 0, 66, 25),
    ('powerup', -20, 65, -15), ('powerup', -20, 65, 15), ('powerup', 20, 65, -15), ('powerup', 20, 65, 15),
    ('powerup', 0, 65, -30), ('powerup', 0, 65, 30), ('powerup', -30, 65, 0), ('powerup', 30, 65, 0);

-- Messages that the DAO tests read.
INSERT INTO MESSAGE VALUES ('m1', 'a', 'en', 'A {0}');
INSERT INTO MESSAGE VALUES ('m2', 'b', 'en', 'B');
INSERT INTO MESSAGE VALUES ('m3', 'c', 'en', 'C');

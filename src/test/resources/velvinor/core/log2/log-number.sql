INSERT INTO COMMON_NUMBER VALUES ('velvinorLog', '0', '1', '99999', 1, 5, 'log ids');

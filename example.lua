-- Calls MATHandler as the game does: userId, fbUserId, level, type, coins, then any extra arguments.
MATHandler.gameStarted("user-1", "fb-1", 1, "free", 100, "ca-42")
MATHandler.login("user-1", "fb-1", 1, "free", 100)
MATHandler.levelUp("user-1", "fb-1", 2, "free", 150)
MATHandler.purchase("user-1", "fb-1", 2, "paid", 150, "coin_pack", "2", "0.99", "1.98")

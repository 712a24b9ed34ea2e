package com.galbelix.personel.ui.settings
